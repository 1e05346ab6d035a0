/*
 * Read-only response holder: a status code and a data object whose four fields are exposed
 * unchanged through getters.
 */
package com.video.meng.guo.bean;

/**
 * App base info: operator upgrade price, parse service and share page.
 */
public class BaseInfoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String provider_bgimg;
        private int provider_point;
        private String app_parse;
        private String app_share_url;

        public String getProvider_bgimg() {
            return provider_bgimg;
        }

        public int getProvider_point() {
            return provider_point;
        }

        public String getApp_parse() {
            return app_parse;
        }

        public String getApp_share_url() {
            return app_share_url;
        }
    }
}
