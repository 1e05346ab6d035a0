package com.video.meng.guo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recommended row of the home page.
 */
public class TabHomeRecyclerView extends RecyclerView {

    /**
     * Only the two-argument constructor exists, so the view is inflated from layout XML rather
     * than built from a Context alone.
     */
    public TabHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
