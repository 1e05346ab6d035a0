// Stand-in for the Aria download library (com.arialyy.aria): options of an m3u8 video-on-demand download.
package com.arialyy.aria.core.download.m3u8;

public class M3U8VodOption {
    private boolean mergeFile;

    /** true: the segments are joined into the task's one file; false: each is kept as "<file>.<n>.ts". */
    public M3U8VodOption merge(boolean mergeFile) {
        this.mergeFile = mergeFile;
        return this;
    }

    public boolean isMergeFile() {
        return mergeFile;
    }
}
