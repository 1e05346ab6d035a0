/*
 * Shows LikeBean items as rows of item_tab_movie_vertical, each with a cover image loaded by
 * Glide, a title and a score. The adapter owns its list: setAllDataList replaces the contents and
 * addAllDataList appends, and both redraw every row. A tap passes the bound item and its position
 * to the listener if one is set.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.VideoDetailBean;
import com.video.meng.guo.utils.DimenUtil;

import java.util.ArrayList;

public class VideoLikeAdapter extends RecyclerView.Adapter<VideoLikeAdapter.MovieViewHolder> {

    private Context mContext;
    /**
     * Created empty here, so getItemCount is 0 until data arrives; items from callers are copied
     * into this list, not kept by reference.
     */
    private ArrayList<VideoDetailBean.LikeBean> movieList = new ArrayList<>();

    public VideoLikeAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getItemCount() {
        return movieList == null ? 0 : movieList.size();
    }

    /**
     * Clears and refills the adapter's own list, so later edits to the caller's list do not reach
     * it; a null argument makes ArrayList.addAll throw a NullPointerException.
     */
    public void setAllDataList(ArrayList<VideoDetailBean.LikeBean> data) {
        if (movieList != null) {
            movieList.clear();
            movieList.addAll(data);
        } else {
            movieList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items: 10 rows plus 5 new ones give 15, and the whole list is
     * redrawn, not only the 5 added rows.
     */
    public void addAllDataList(ArrayList<VideoDetailBean.LikeBean> data) {
        if (movieList != null) {
            movieList.addAll(data);
        } else {
            movieList = data;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoLikeAdapter.MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_tab_movie_vertical, parent, false);
        MovieViewHolder holder = new MovieViewHolder(view);
        return holder;
    }

    /**
     * 设置数据
     */
    @Override
    public void onBindViewHolder(@NonNull VideoLikeAdapter.MovieViewHolder holder, int position) {
        VideoDetailBean.LikeBean item = movieList.get(position);
        // Radius of 4 dp in pixels; CenterCrop runs before RoundedCorners so the corners are cut
        // from the cropped cover.
        RoundedCorners roundedCorners = new RoundedCorners(DimenUtil.dip2px(4));
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners);
        // The same vertical placeholder shows while the cover loads and if it fails.
        Glide.with(mContext).load(item.getImg()).placeholder(R.mipmap.ic_place_holder_video_v).error(R.mipmap.ic_place_holder_video_v).apply(options).into(holder.imvCover);
        holder.tvTitle.setText(item.getName());
        // The score is shown just as String.valueOf prints the value getScore returns.
        holder.tvScore.setText(String.valueOf(item.getScore()));
        // item and position are captured at bind time; since every data change redraws all rows,
        // they are refreshed whenever the list changes.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
    }

    /**
     * ButterKnife.bind fills imvCover, tvScore and tvTitle from the ids on their annotations.
     */
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_cover)
        ImageView imvCover;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(com.video.xifan.R.id.tv_title)
        TextView tvTitle;

        private MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setOnItemClickListener is called; taps do nothing until then.
     */
    private OnItemClickListener<VideoDetailBean.LikeBean> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<VideoDetailBean.LikeBean> listener) {
        this.onItemClickListener = listener;
    }
}
