package com.video.meng.guo.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * The episode grid as a right side panel, for full screen.
 */
public class RightSelectedTVEpisodeDialog extends BottomSelectedTVEpisodeDialog {

    /**
     * Gravity.END makes a full-height panel 300dp wide on the trailing edge.
     */
    public RightSelectedTVEpisodeDialog(Context context) {
        super(context, Gravity.END);
    }
}
