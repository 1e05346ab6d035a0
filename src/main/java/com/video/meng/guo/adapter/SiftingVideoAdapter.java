/*
 * Binds a grid of video cards from a list that can be replaced, appended to or cleared, each
 * change redrawing all cards. A card shows the cover through Glide, the name, and one info line
 * chosen by the typeId fixed at construction. Taps pass the bean and its position to the listener
 * when one is set.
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

import com.bumptech.glide.Glide;
import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.TabVideoBean;

import java.util.ArrayList;

/**
 * Grid of video cards for the filter and search screens; TV and anime (typeId 2, 4) show the
 * episode count, the others the score.
 */
public class SiftingVideoAdapter extends RecyclerView.Adapter<SiftingVideoAdapter.VideoViewHolder> {

    private Context mContext;
    /**
     * Fixed for the adapter's life; it picks the info line for every card, not per item.
     */
    private int typeId;
    private ArrayList<TabVideoBean.DataBean> videoList = new ArrayList<>();
    private OnItemClickListener<TabVideoBean.DataBean> onItemClickListener;

    public SiftingVideoAdapter(Context context, int typeId) {
        this.mContext = context;
        this.typeId = typeId;
    }

    public void setAllDataList(ArrayList<TabVideoBean.DataBean> videoList) {
        // Keeps the caller's list object itself, so later addAllDataList and clearData calls
        // change that same list.
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    public void addAllDataList(ArrayList<TabVideoBean.DataBean> videoList) {
        // Appends behind the existing cards; the list held at that moment must accept additions.
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the held list in place rather than replacing it, so a list passed earlier to
        // setAllDataList is emptied too.
        videoList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<TabVideoBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sifting_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        TabVideoBean.DataBean dataBean = videoList.get(position);
        Glide.with(mContext).load(dataBean.getImg()).into(holder.imvCover);
        holder.tvName.setText(dataBean.getName());
        // Example: with typeId 2 and section "12" the episode label is built around 12; with
        // typeId 1 the score string is shown as it is.
        if (typeId == 2 || typeId == 4) {
            holder.tvInfo.setText(String.format("更新至%s集", dataBean.getSection()));
        } else {
            holder.tvInfo.setText(dataBean.getScore());
        }
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dataBean, position);
            }
        });
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imvCover;
        TextView tvName;
        TextView tvInfo;

        VideoViewHolder(View view) {
            super(view);
            imvCover = view.findViewById(R.id.imv_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvInfo = view.findViewById(R.id.tv_info);
        }
    }
}
