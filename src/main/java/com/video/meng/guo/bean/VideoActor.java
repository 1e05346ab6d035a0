/*
 * One actor entry of a video: name, image and role, readable through getters only.
 */
package com.video.meng.guo.bean;

/**
 * An actor of a video.
 */
public class VideoActor {
    private String name;
    private String img;
    private String role;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getRole() {
        return role;
    }
}
