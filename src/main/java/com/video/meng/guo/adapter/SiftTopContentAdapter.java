/*
 * Binds one row of filter labels; setAllDataList replaces the list and the highlight follows
 * currentPosition, set by index or by label text. The selected label gets blue text and a
 * background drawable, the others white text and no background. A tap reports the label and
 * position to the listener when one is set.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;

import java.util.ArrayList;

/**
 * One horizontal row of filter labels; the selected label is highlighted, -1 selects none.
 */
public class SiftTopContentAdapter extends RecyclerView.Adapter<SiftTopContentAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * -1 matches no position, so nothing is highlighted until a selection is made.
     */
    private int currentPosition = -1;
    private OnItemClickListener<String> onItemClickListener;

    public SiftTopContentAdapter(Context context) {
        this.mContext = context;
    }

    public void setAllDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setFitterItem(String fitterItem) {
        // indexOf gives the first equal label, or -1 when absent, which clears the highlight; with
        // duplicate labels only the first can be selected this way.
        setCurrentPosition(dataList.indexOf(fitterItem));
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_sift_top_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = dataList.get(position);
        boolean selected = position == currentPosition;
        holder.tvItem.setText(item);
        holder.tvItem.setTextColor(Color.parseColor(selected ? "#0D9BFF" : "#ffffff"));
        // Resource id 0 removes the background, which a recycled holder may still carry from a
        // selected row.
        holder.tvItem.setBackgroundResource(selected ? R.drawable.shape_bg_fitter : 0);
        holder.tvItem.setOnClickListener(view -> {
            // Taps made before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(TextView view) {
            super(view);
            tvItem = view;
        }
    }
}
