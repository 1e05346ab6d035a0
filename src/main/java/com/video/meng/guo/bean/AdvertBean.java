package com.video.meng.guo.bean;

/**
 * Advert of one position; data is null when the position has none.
 */
public class AdvertBean {
    private AdBean data;

    /**
     * Null when the position has no advert, so check it before reading AdBean.
     */
    public AdBean getData() {
        return data;
    }

    public static class AdBean {
        private String title;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}
