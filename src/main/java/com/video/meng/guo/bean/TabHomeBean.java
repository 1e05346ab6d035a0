/*
 * The nested RsBean exposes a feed entry's int type, title and large image through getters; the
 * outer class only serves as its namespace.
 */
package com.video.meng.guo.bean;

/**
 * A home feed entry.
 */
public class TabHomeBean {

    public static class RsBean {
        private int type;
        private String title;
        private String bigImg;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getBigImg() {
            return bigImg;
        }
    }
}
