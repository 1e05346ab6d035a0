package com.video.meng.guo.bean;

/**
 * Plain result: code 1 is success.
 */
public class MsgBean {
    /**
     * Only 1 counts as success; callers show msg either way.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
