/*
 * Shows the episode list as a five-column grid inside a plain Dialog whose window is docked by
 * gravity. A tap goes from the adapter through a wrapper that first dismisses the dialog and then
 * passes the episode string and position to the listener. That listener comes from
 * setOnItemSelectedClickListener, so call it before the dialog can be tapped. setDataList and
 * setCurrentPosition pass straight through to the adapter.
 */
package com.video.meng.guo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.PlayTVEpisodesAdapter;
import com.video.meng.guo.utils.DimenUtil;

import java.util.ArrayList;

/**
 * Episode grid in a bottom sheet; a pick closes it and is handed to the listener.
 */
public class BottomSelectedTVEpisodeDialog extends Dialog {

    private final PlayTVEpisodesAdapter adapter;
    private OnItemClickListener<String> listener;

    public BottomSelectedTVEpisodeDialog(Context context) {
        this(context, Gravity.BOTTOM);
    }

    /**
     * Protected so that a subclass can dock the same grid on another edge, as the right-side
     * variant does with Gravity.END.
     */
    protected BottomSelectedTVEpisodeDialog(Context context, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundResource(R.color.color_main);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new PlayTVEpisodesAdapter(context);
        adapter.setTv(true);
        adapter.setOnItemClickListener((s, position) -> {
            dismiss();
            listener.onItemClick(s, position);
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        boolean bottom = gravity == Gravity.BOTTOM;
        getWindow().setGravity(gravity);
        // At the bottom the sheet is full width and 300dp tall; with any other gravity it is 300dp
        // wide and full height.
        getWindow().setLayout(bottom ? ViewGroup.LayoutParams.MATCH_PARENT : DimenUtil.dip2px(300), bottom ? DimenUtil.dip2px(300) : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnItemSelectedClickListener(OnItemClickListener<String> listener) {
        this.listener = listener;
    }

    public void setDataList(ArrayList<String> list) {
        adapter.setAllDataList(list);
    }

    public void setCurrentPosition(int position) {
        adapter.setCurrentPosition(position);
    }
}
