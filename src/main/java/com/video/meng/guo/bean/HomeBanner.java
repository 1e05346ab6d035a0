/*
 * Holds the banner slides of a home tab; each slide carries an id, an image url and a name, read
 * through getters.
 */
package com.video.meng.guo.bean;

import java.util.List;

/**
 * Banner slides of a home tab.
 */
public class HomeBanner {
    private List<BannerBean> slide;

    public List<BannerBean> getSlide() {
        return slide;
    }

    public static class BannerBean {
        private int id;
        private String img;
        private String name;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
