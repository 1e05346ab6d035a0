/*
 * Mutable value for one watch record, filled through setters and written by
 * DBManager.saveWatchRecordVideo, which maps each field to its column. It has only the implicit
 * no-argument constructor. A caller sets the fields it knows, and the rest stay at 0, false or
 * null; those defaults are saved as well.
 */
package com.video.meng.guo.db;

/**
 * One watch record row.
 */
public class WatchRecordVideoBean {
    private int videoId;
    private String videoName;
    private String videoCover;
    private String videoType;
    private int watchToNumber;
    private int watchProgress;
    private boolean movie;
    private boolean collect;
    /**
     * Saved as it is into the INTEGER create_time column. The bean never sets it itself, so it
     * stays 0 unless a caller sets it before saving.
     */
    private int createTime;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getWatchToNumber() {
        return watchToNumber;
    }

    public void setWatchToNumber(int watchToNumber) {
        this.watchToNumber = watchToNumber;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public boolean isMovie() {
        return movie;
    }

    public void setMovie(boolean movie) {
        this.movie = movie;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
