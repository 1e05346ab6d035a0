// Stand-in for Tencent Bugly crash reporting (crash report service): reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Does nothing here, unlike Bugly, which starts crash reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
