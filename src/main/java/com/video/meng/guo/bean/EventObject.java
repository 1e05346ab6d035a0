package com.video.meng.guo.bean;

/**
 * EventBus event: 2 logged out, 3 collection changed, 4 points or VIP changed.
 */
public class EventObject {
    private final int what;
    private final Object obj;

    public EventObject(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    /**
     * Listeners switch on this code; the class comment lists the values.
     */
    public int getWhat() {
        return what;
    }
}
