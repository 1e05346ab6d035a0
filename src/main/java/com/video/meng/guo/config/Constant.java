package com.video.meng.guo.config;

/**
 * App settings. The API host and the danmu address can be pointed elsewhere (e.g. at the stand-in
 * server on this machine) with the system properties meng.api.host and meng.danmu.url.
 */
public class Constant {
    /**
     * This is not final, so it can be changed at run time.
     */
    public static boolean ISCHECK = true;
    public static final String HOST = "https://video.example/api.php/";
    public static final String DANMU_URL = "ws://danmu.example:8282";

    /**
     * The property is read on each call, so a property set later still takes effect. HOST is used
     * only while meng.api.host is unset.
     */
    public static String host() {
        return System.getProperty("meng.api.host", HOST);
    }

    /**
     * Same rule: DANMU_URL applies only while meng.danmu.url is unset.
     */
    public static String danmuUrl() {
        return System.getProperty("meng.danmu.url", DANMU_URL);
    }
}
