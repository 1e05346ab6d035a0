/*
 * TVBean has no members of its own besides the nested DataBean. DataBean is write-only: it has
 * setters for id, image, message, name, score and section, but no getters, so a caller fills it
 * one field at a time.
 */
package com.video.meng.guo.bean;

/**
 * A TV series card.
 */
public class TVBean {

    public static class DataBean {
        private int id;
        private String img;
        private String msg;
        private String name;
        private String score;
        private String section;

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSection(String section) {
            this.section = section;
        }
    }
}
