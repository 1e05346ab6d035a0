// Stand-in for the Aria download library (com.arialyy.aria): a download being set up; create() starts it.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

import java.io.File;

public class DownloadTarget {
    private final DownloadReceiver receiver;
    private final DownloadEntity task = new DownloadEntity();
    private M3U8VodOption m3u8;

    DownloadTarget(DownloadReceiver receiver, String url) {
        this.receiver = receiver;
        task.url = url;
    }

    public DownloadTarget setFilePath(String path) {
        task.filePath = path;
        task.fileName = new File(path).getName();
        return this;
    }

    /** The url is an m3u8 playlist: its segments are downloaded, as the option says. */
    public DownloadTarget m3u8VodOption(M3U8VodOption option) {
        m3u8 = option;
        return this;
    }

    public void create() {
        task.state = DownloadEntity.STATE_RUNNING;
        receiver.start(task, m3u8);
    }
}
