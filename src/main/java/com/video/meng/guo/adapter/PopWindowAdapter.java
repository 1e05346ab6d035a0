/*
 * Binds play source rows from the list given at construction, showing each source's title and its
 * icon through Glide. The row at current is marked selected, and a tap hands the bean and its
 * position to the item listener.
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
import com.video.meng.guo.bean.StringUrlBean;

import java.util.ArrayList;

/**
 * Play source rows (icon and name) of the source popup; the current source is selected.
 */
public class PopWindowAdapter extends RecyclerView.Adapter<PopWindowAdapter.SourceHolder> {

    private Context mContext;
    private ArrayList<StringUrlBean> sourceList;
    /**
     * Defaults to 0, so the first source is selected until setCurrnt is called.
     */
    private int current;
    private OnItemClickListener<StringUrlBean> onItemClickListener;

    public PopWindowAdapter(Context context, ArrayList<StringUrlBean> list) {
        mContext = context;
        sourceList = list;
    }

    /**
     * Does not redraw; set it before the rows are bound, or notify the adapter afterwards, for the
     * selection to show.
     */
    public void setCurrnt(int position) {
        current = position;
    }

    public void setOnItemClickListener(OnItemClickListener<StringUrlBean> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    @NonNull
    @Override
    public SourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SourceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pop_source, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SourceHolder holder, int position) {
        StringUrlBean bean = sourceList.get(position);
        holder.tvName.setText(bean.getTitle());
        holder.itemView.setSelected(position == current);
        // The same drawable is the placeholder while loading and the image shown on a failed load.
        Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.icon_popwindow_mguo).error(R.drawable.icon_popwindow_mguo).into(holder.ivIcon);
        // The listener is called without a null check, so it must be set before the rows can be
        // tapped.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(bean, position));
    }

    static class SourceHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        SourceHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_source_icon);
            tvName = itemView.findViewById(R.id.tv_source_name);
        }
    }
}
