package com.video.meng.guo.bean;

/**
 * Result of the reward advert.
 */
public class RewardAdvert {
    /**
     * Only the code is read out, so callers decide on it alone.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
