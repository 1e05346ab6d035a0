/*
 * Shows a list of title strings as rows inflated from item_home_tab and draws the row at
 * currentPosition large and white, the rest small and grey. Data comes from the constructor or
 * setAllDataList, and the highlight moves only through setCurrentPosition, which redraws every
 * row. A tap is passed to the listener with the row's title and position, but the adapter does not
 * move the highlight itself, so the listener must call setCurrentPosition for the tapped row to
 * light up.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;

import java.util.List;

public class TitleItemAdapter extends RecyclerView.Adapter<TitleItemAdapter.TitleViewHolder> {

    private Context mContext;
    /**
     * Stays null when the one-argument constructor is used; getItemCount then returns 0, so
     * onBindViewHolder never reads a null list.
     */
    private List<String> titleList;
    /**
     * Starts at 0, so the first row is highlighted until told otherwise; nothing checks the range,
     * and a value outside the list highlights no row.
     */
    private int currentPosition = 0;

    public TitleItemAdapter(Context context) {
        mContext = context;
    }

    public TitleItemAdapter(Context context, List<String> titleList) {
        mContext = context;
        this.titleList = titleList;
    }


    @Override
    public int getItemCount() {
        return titleList == null ? 0 : titleList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after
     * another notify; passing null empties the view.
     */
    public void setAllDataList(List<String> data) {

        titleList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TitleItemAdapter.TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_home_tab, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        return holder;
    }

    /**
     * 设置数据
     */
    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        String title = titleList.get(position);
        holder.tvSmallTitle.setText(title);
        // Only the row whose index equals currentPosition gets the white colour and large size; every
        // other row gets the grey one and the small size.
        if (currentPosition == position) {
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX
            // to keep it from being scaled a second time.
            holder.tvSmallTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_tab_home_title_size_large));
            holder.tvSmallTitle.setTextColor(Color.WHITE);
        } else {
            holder.tvSmallTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_tab_home_title_size_small));
            holder.tvSmallTitle.setTextColor(Color.parseColor("#858294"));
        }
        // The listener is read at click time, so one set after binding still gets clicks; title
        // and position are the values captured when this row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(title, position);
            }
        });
    }

    /**
     * ButterKnife.bind fills tvSmallTitle from the tv_small_title view inside the inflated row.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_small_title)
        TextView tvSmallTitle;

        private TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full redraw is needed because two rows change: moving from 0 to 2 must restyle row 0
        // back to small and row 2 to large.
        this.notifyDataSetChanged();
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener<String> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        this.onItemClickListener = listener;
    }
}
