/*
 * Shows HomePageOneBean.HotVideoBean items as vertical movie cards in a RecyclerView. Callers
 * replace or append data, and each call rebinds every row. onBindViewHolder sets the cover width
 * from the screen width, shows a badge for known qingXidu labels, loads the cover through Glide
 * and fills in the title and score. Clicks go to the listener set by setOnItemClickListener, which
 * is looked up when the click happens.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.HomePageOneBean;
import com.video.meng.guo.utils.DimenUtil;

import java.util.ArrayList;

public class TabItemMovieVerticalAdapter extends RecyclerView.Adapter<TabItemMovieVerticalAdapter.MovieViewHolder> {
    //屏幕宽度
    private int screenWidth;

    private ArrayList<HomePageOneBean.HotVideoBean> movieList = new ArrayList<>();

    private OnItemClickListener<HomePageOneBean.HotVideoBean> onItemClickListener;

    private Context mContext;

    public TabItemMovieVerticalAdapter(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return movieList == null ? 0 : movieList.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until the next set or add. The caller's list is adopted only when the field is
     * null.
     */
    public void setAllDataList(ArrayList<HomePageOneBean.HotVideoBean> movieList) {
        if (this.movieList != null) {
            this.movieList.clear();
            this.movieList.addAll(movieList);
        } else {
            this.movieList = movieList;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in place and redraws every row, not just the added range.
     */
    public void addAllDataList(ArrayList<HomePageOneBean.HotVideoBean> movieList) {
        if (this.movieList != null) {
            this.movieList.addAll(movieList);
        } else {
            this.movieList = movieList;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_movie_vertical, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, int position) {
        HomePageOneBean.HotVideoBean movieBean = movieList.get(position);

        RoundedCorners roundedCorners = new RoundedCorners(DimenUtil.dip2px(4));
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();

        // Only the width is set here. A zero screenWidth keeps the layout's size. With screenWidth
        // 1080 and itemWidth 12 px, the cover is (1080 - 48) / 3 = 344 px wide. The cast needs
        // imvCover's parent to be a FrameLayout.
        if (screenWidth != 0) {
            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.itemWidth);
            int width = (int) ((screenWidth - 4 * itemWidth) / 3f);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imvCover.getLayoutParams();
            layoutParams.width = width;
            holder.imvCover.setLayoutParams(layoutParams);
        }

        String qingXidu = movieBean.getQingxidu();
        int defaultId = getDrawableIdByQingXiDu(qingXidu);
        // Hiding the badge when the id is zero also clears a badge left from the row's previous
        // item.
        if (defaultId == 0) {
            holder.tvQxd.setVisibility(View.GONE);
        } else {
            holder.tvQxd.setVisibility(View.VISIBLE);
            holder.tvQxd.setBackgroundResource(defaultId);
            holder.tvQxd.setText(qingXidu);
        }

        Log.e("图片加载", "url = " + movieBean.getImg());
        // The options crop first and then round the corners by 4 dp, so the corners are cut from
        // the cropped bitmap. They skip the memory cache and keep everything on disk. The vertical
        // placeholder shows while loading and on error.
        Glide.with(mContext).load(movieBean.getImg()).placeholder(R.mipmap.ic_place_holder_video_v).error(R.mipmap.ic_place_holder_video_v).apply(options).into(holder.imvCover);
        holder.tvTitle.setText(movieBean.getName());
        holder.tvScore.setText(String.valueOf(movieBean.getScore()));
        // The listener field is read at click time. movieBean and position are the ones captured
        // at this bind.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(movieBean, position);
            }
        });
    }

    //根据清晰度取角标背景，未知清晰度返回0
    private int getDrawableIdByQingXiDu(String qingXidu) {
        // Null returns zero before the switch, since switching on a null String throws
        // NullPointerException.
        if (qingXidu == null) {
            return 0;
        }
        switch (qingXidu) {
            case "超清":
                return R.drawable.a_qxd_chaoqing;
            case "高清":
                return R.drawable.a_qxd_gaoqing;
            case "积分":
                return R.drawable.a_qxd_jifen;
            case "蓝光":
                return R.drawable.a_qxd_languang;
            default:
                return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<HomePageOneBean.HotVideoBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The binding class assigns these fields from the annotated IDs during ButterKnife.bind, so
     * they must stay package-visible.
     */
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_cover)
        ImageView imvCover;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(com.video.xifan.R.id.tv_title)
        TextView tvTitle;
        //清晰度
        @BindView(R.id.tv_qingxidu)
        TextView tvQxd;
        private MovieViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
