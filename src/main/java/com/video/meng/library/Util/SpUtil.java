/*
 * Reads and writes strings and longs in one private SharedPreferences file named sp_util. A
 * missing key reads as "" or 0. Writes use apply(), so the new value is visible in memory at once
 * and reaches disk asynchronously.
 */
package com.video.meng.library.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences helper for strings and longs.
 */
public class SpUtil {
    /**
     * Looked up by name on every call; all four methods share the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
