/*
 * Holds one video's detail, from display text and counters to the access flags and playback data.
 * Most fields are read-only. purchase and need_points also have setters, so code can mark a video
 * as bought, or change its point price, after it is loaded. Play sources are kept in player_info
 * and related videos in likes, each as its own nested holder type.
 */
package com.video.meng.guo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's detail: info, access rules (VIP, points, try time), playlist and sources, related
 * videos.
 */
public class VideoDetailBean {
    private String name;
    private String img;
    private String score;
    private String type;
    private String msg;
    private int hits;
    private String info;
    private boolean collect;
    private boolean movie;
    private boolean vip;
    private boolean purchase;
    private int need_points;
    /**
     * The free try length in seconds, as received; read it through getAndTryWatchTime, which
     * converts it to milliseconds.
     */
    private int try_time;
    /**
     * Kept as a single String, unlike player_info, which is a typed list.
     */
    private String playlist;
    private List<PlayerInfo> player_info;
    private ArrayList<LikeBean> likes;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public int getHits() {
        return hits;
    }

    public String getInfo() {
        return info;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isMovie() {
        return movie;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public int getNeed_points() {
        return need_points;
    }

    public void setNeed_points(int need_points) {
        this.need_points = need_points;
    }

    /**
     * The free try time in milliseconds (the server gives seconds).
     */
    public long getAndTryWatchTime() {
        // Multiplying by the long literal 1000L makes the product a long, so large values cannot
        // overflow int; for example, 120 seconds gives 120000 milliseconds.
        return try_time * 1000L;
    }

    public String getPlaylist() {
        return playlist;
    }

    public List<PlayerInfo> getPlayer_info() {
        return player_info;
    }

    public ArrayList<LikeBean> getLikes() {
        return likes;
    }

    public static class PlayerInfo {
        private String icon;
        private String show;
        private String from;

        public String getIcon() {
            return icon;
        }

        public String getShow() {
            return show;
        }

        public String getFrom() {
            return from;
        }
    }

    public static class LikeBean {
        private int id;
        private String img;
        private String name;
        private String score;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }
}
