/*
 * Wraps a video's actor list; getData() returns the held list itself.
 */
package com.video.meng.guo.bean;

import java.util.List;

/**
 * A video's actors.
 */
public class VideoActorBack {
    private List<VideoActor> data;

    public List<VideoActor> getData() {
        return data;
    }
}
