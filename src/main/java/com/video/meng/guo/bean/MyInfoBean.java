/*
 * Models the signed-in user response: a code and message at the top level, with the profile held
 * in ResultBean under getResult(). Check the code before reading the result, because getResult()
 * returns null when no result was filled.
 */
package com.video.meng.guo.bean;

/**
 * The signed-in user; code 2002 means the token has expired.
 */
public class MyInfoBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int uid;
        private String user_name;
        private String avater;
        private double score;
        private boolean vip;

        public int getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvater() {
            return avater;
        }

        public double getScore() {
            return score;
        }

        public boolean isVIP() {
            return vip;
        }
    }
}
