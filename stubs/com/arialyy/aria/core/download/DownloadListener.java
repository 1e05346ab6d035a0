// Stand-in for the Aria download library (com.arialyy.aria): task events, delivered on the main thread.
package com.arialyy.aria.core.download;

public interface DownloadListener {
    void onTaskRunning(DownloadEntity task);

    void onTaskComplete(DownloadEntity task);

    void onTaskFail(DownloadEntity task, Exception e);
}
