/*
 * Carries the ad SDK identifiers two levels deep: the response holds SSPInfoData, which holds one
 * AppId with a string for each ad kind. To reach a slot id, call getData().getApp_ids() and then
 * the matching getter. Any link in that chain is null if it was never filled.
 */
package com.video.meng.guo.bean;

/**
 * The ad SDK's media and slot ids.
 */
public class SSPInfoRsp {
    private SSPInfoData data;

    public SSPInfoData getData() {
        return data;
    }

    public static class SSPInfoData {
        private AppId app_ids;

        public AppId getApp_ids() {
            return app_ids;
        }
    }

    public static class AppId {
        private String media_ad;
        private String open_ad;
        private String inter_ad;
        private String flow_ad;
        private String reward_ad;
        private String template_ad;

        public String getMedia_ad() {
            return media_ad;
        }

        public String getOpen_ad() {
            return open_ad;
        }

        public String getInter_ad() {
            return inter_ad;
        }

        public String getFlow_ad() {
            return flow_ad;
        }

        public String getReward_ad() {
            return reward_ad;
        }

        public String getTemplate_ad() {
            return template_ad;
        }
    }
}
