/*
 * Sends every message at error level under the single tag LogUtil.
 */
package com.video.meng.guo.utils;

import android.util.Log;

/**
 * App log.
 */
public class LogUtil {
    public static void log_e(String msg) {
        Log.e("LogUtil", msg);
    }
}
