/*
 * Holds a page of comments as parsed data: the total count and the list of top-level comments,
 * each with author, time, content, like count, liked flag, replies in sub and image urls. Replies
 * carry author, time and content but no like data.
 */
package com.video.meng.guo.bean;

import java.util.List;

/**
 * A page of a video's comments with their replies.
 */
public class CommentBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String content;
        private String time;
        private String user_portrait;
        private String name;
        private int zan;
        /**
         * Read by CommentShowAdapter, where true disables the like area and a later unlike tap
         * lowers the shown count by one.
         */
        private boolean is_zan;
        /**
         * CommentShowAdapter shows the size of this list as the reply count, so it must not be
         * null there.
         */
        private List<SubBean> sub;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUser_portrait() {
            return user_portrait;
        }

        public String getName() {
            return name;
        }

        public int getZan() {
            return zan;
        }

        public boolean isIs_zan() {
            return is_zan;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    public static class SubBean {
        private int id;
        private String content;
        private String time;
        private String name;
        private String user_portrait;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getUser_portrait() {
            return user_portrait;
        }
    }
}
