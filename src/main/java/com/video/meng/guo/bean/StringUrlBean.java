/*
 * Immutable holder for one play source, with every field fixed by the constructor. The int type is
 * stored but has no getter, so only the icon, title and source code can be read.
 */
package com.video.meng.guo.bean;

/**
 * A play source: its icon, shown name and source code.
 */
public class StringUrlBean {
    private final int type;
    private final String imgUrl;
    private final String title;
    private final String from;

    public StringUrlBean(int type, String imgUrl, String title, String from) {
        this.type = type;
        this.imgUrl = imgUrl;
        this.title = title;
        this.from = from;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }
}
