package com.video.meng.guo.utils;

import android.content.res.Resources;

/**
 * dp to px with the screen's density.
 */
public class DimenUtil {
    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7dp at density 1.5 is 10.5,
        // giving 11. The system density is used, not a context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
