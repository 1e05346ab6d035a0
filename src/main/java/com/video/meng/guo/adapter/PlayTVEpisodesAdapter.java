/*
 * Binds episode chips in a RecyclerView; the list, the series flag and the current index are set
 * separately and each setter redraws all chips. A chip shows its 1-based number when isTv is set,
 * else the list entry itself, and is selected when its position equals currentPosition. Taps go to
 * the item click listener with the entry and its position.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;

import java.util.ArrayList;

/**
 * Episode chips: numbers for a series, the episode name for a movie; the current one is selected.
 */
public class PlayTVEpisodesAdapter extends RecyclerView.Adapter<PlayTVEpisodesAdapter.EpisodeHolder> {

    private Context mContext;
    private ArrayList<String> dataList = new ArrayList<>();
    private boolean isTv;
    /**
     * Starts at 0, so the first chip is selected until setCurrentPosition is called.
     */
    private int currentPosition;
    private OnItemClickListener<String> onItemClickListener;

    public PlayTVEpisodesAdapter(Context context) {
        mContext = context;
    }

    public void setTv(boolean tv) {
        isTv = tv;
        notifyDataSetChanged();
    }

    public void setAllDataList(ArrayList<String> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_play_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Example: for a series, position 0 shows 1 and position 4 shows 5, whatever the entries
        // hold.
        textView.setText(isTv ? String.valueOf(position + 1) : dataList.get(position));
        textView.setSelected(position == currentPosition);
        // The position is captured at bind time, and the listener must be set before a tap since
        // it is called without a null check.
        textView.setOnClickListener(v -> onItemClickListener.onItemClick(dataList.get(position), position));
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        EpisodeHolder(View itemView) {
            super(itemView);
        }
    }
}
