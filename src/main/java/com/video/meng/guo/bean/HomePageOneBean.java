/*
 * Holds the recommended home page response: a status code and one data object bundling the page's
 * sections. Banner slides reuse HomeBanner.BannerBean, the new TV and movie rows reuse
 * TabVideoBean.DataBean and the advert reuses AdvertBean.AdBean, so these sections share their
 * item types with other screens. Only the recommended row and the headlines have their own nested
 * types.
 */
package com.video.meng.guo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended home page: banner, recommended row, new TV, movies, headlines and an advert.
 */
public class HomePageOneBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeBanner.BannerBean> slide;
        private ArrayList<HotVideoBean> hot;
        /**
         * Typed as ArrayList, which matches SiftingVideoAdapter.setAllDataList, so tv and movie
         * can be passed to it as they are.
         */
        private ArrayList<TabVideoBean.DataBean> tv;
        private ArrayList<TabVideoBean.DataBean> movie;
        private List<ToutiaoBean> toutiao;
        private AdvertBean.AdBean advert;

        public List<HomeBanner.BannerBean> getSlide() {
            return slide;
        }

        public ArrayList<HotVideoBean> getHot() {
            return hot;
        }

        public ArrayList<TabVideoBean.DataBean> getTv() {
            return tv;
        }

        public ArrayList<TabVideoBean.DataBean> getMovie() {
            return movie;
        }

        public List<ToutiaoBean> getToutiao() {
            return toutiao;
        }

        public AdvertBean.AdBean getAdvert() {
            return advert;
        }
    }

    public static class HotVideoBean {
        private int id;
        private String name;
        private String img;
        private String score;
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

        public String getQingxidu() {
            return qingxidu;
        }
    }

    /**
     * Headline entries carry only an id and a title.
     */
    public static class ToutiaoBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
