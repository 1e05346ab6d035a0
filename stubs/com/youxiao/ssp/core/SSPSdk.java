// Stand-in for the youxiao SSP ad SDK (ad service): SDK setup, no network.
package com.youxiao.ssp.core;

import android.content.Context;

public class SSPSdk {
    private static boolean init;

    public static void init(Context context, String mediaId, String appName, boolean debug) {
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
