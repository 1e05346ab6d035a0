// Stand-in for the Aria download library (com.arialyy.aria): one download task, kept in the task list file.
package com.arialyy.aria.core.download;

public class DownloadEntity {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_RUNNING = 4;

    String url;
    String filePath;
    String fileName;
    int state;
    long fileSize;
    long currentProgress;

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getState() {
        return state;
    }

    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getPercent() {
        return fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
    }
}
