/*
 * The nested DataBean holds one grid card with getters only: id, name, image, score, section and
 * qingxidu. Its fields match HomeTypeRsp.HotVideoBean one for one, but the two are separate types,
 * so a value of one cannot be passed where the other is expected.
 */
package com.video.meng.guo.bean;

/**
 * A video card of the filter, search and home grids.
 */
public class TabVideoBean {

    public static class DataBean {
        private int id;
        private String name;
        private String img;
        private String score;
        private String section;
        private String qingxidu;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getScore() {
            return score;
        }

        public String getSection() {
            return section;
        }

        public String getQingxidu() {
            return qingxidu;
        }
    }
}
