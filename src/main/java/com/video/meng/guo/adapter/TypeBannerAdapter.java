/*
 * Supplies pages to the carousel's BannerAdapter, each page a full-size ImageView built in code
 * with no layout file. onBindView loads the item's image with Glide, centre-cropped with 4 dp
 * rounded corners, at high priority and with full disk caching; the same placeholder shows while
 * loading and after a failure. The stored Context is the scope Glide ties each request to.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.HomeBanner;
import com.video.meng.guo.utils.DimenUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TypeBannerAdapter extends BannerAdapter<HomeBanner.BannerBean, TypeBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public TypeBannerAdapter(Context context, List<HomeBanner.BannerBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Log.e("图片加载", "onCreateHolder");

        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches whatever drawable is set; the loaded image is first centre-cropped to
        // the view's size by the transform.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);

    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBanner.BannerBean data, int position, int size) {
        // Radius of 4 dp converted to pixels by DimenUtil.dip2px.
        RoundedCorners roundedCorners = new RoundedCorners(DimenUtil.dip2px(4));
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image;
        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(data.getImg())
                .priority(Priority.HIGH).placeholder(R.mipmap.ic_place_holder_video_h).error(R.mipmap.ic_place_holder_video_h)
                .apply(options)
                .into(holder.imageView);

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; the ImageView it
     * holds is the page's root view.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
