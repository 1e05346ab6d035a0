/*
 * Holds one home-tab response as a tree of plain holders that expose getters only. The outer
 * object wraps a Data, which carries a list of genre strings and five lists of HotVideoBean cards.
 * Callers go through getData() and then the getter for the section they want. Each getter returns
 * its field as it is, so a section that was never filled comes back as null.
 */
package com.video.meng.guo.bean;

import java.util.List;

/**
 * A home tab's genres, rankings, new videos and main grid.
 */
public class HomeTypeRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> types;
        /**
         * The main grid, kept apart from the three ranking lists and the news list; the outer
         * class's getData() returns the Data wrapper, not this list.
         */
        private List<HotVideoBean> data;
        private List<HotVideoBean> top_all;
        private List<HotVideoBean> top_hit;
        private List<HotVideoBean> top_score;
        private List<HotVideoBean> news;

        public List<String> getTypes() {
            return types;
        }

        public List<HotVideoBean> getData() {
            return data;
        }

        public List<HotVideoBean> getTop_all() {
            return top_all;
        }

        public List<HotVideoBean> getTop_hit() {
            return top_hit;
        }

        public List<HotVideoBean> getTop_score() {
            return top_score;
        }

        public List<HotVideoBean> getNews() {
            return news;
        }
    }

    public static class HotVideoBean {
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
