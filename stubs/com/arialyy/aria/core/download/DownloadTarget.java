// Stand-in for the Aria download library (com.arialyy.aria): a download being set up; create() starts it.
package com.arialyy.aria.core.download;

import java.io.File;

public class DownloadTarget {
    private final DownloadReceiver receiver;
    private final DownloadEntity task = new DownloadEntity();

    DownloadTarget(DownloadReceiver receiver, String url) {
        this.receiver = receiver;
        task.url = url;
    }

    public DownloadTarget setFilePath(String path) {
        task.filePath = path;
        task.fileName = new File(path).getName();
        return this;
    }

    public void create() {
        task.state = DownloadEntity.STATE_RUNNING;
        receiver.start(task);
    }
}
