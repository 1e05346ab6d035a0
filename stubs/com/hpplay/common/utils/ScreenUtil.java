// Stand-in for the Lelink cast SDK's screen helper (com.hpplay.common.utils).
package com.hpplay.common.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
