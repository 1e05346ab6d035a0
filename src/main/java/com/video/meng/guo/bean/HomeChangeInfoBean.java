/*
 * Holds a response with a status code and the list of video items of the next batch, each carrying
 * a type id, id, cover image, message, name, score and section read through getters.
 */
package com.video.meng.guo.bean;

import java.util.List;

/**
 * The next batch of a category's videos.
 */
public class HomeChangeInfoBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int typeid;
        private int id;
        private String img;
        private String msg;
        private String name;
        /**
         * Score and section are kept as strings, so display code sets them as text without number
         * conversion.
         */
        private String score;
        private String section;

        public int getTypeid() {
            return typeid;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getSection() {
            return section;
        }
    }
}
