// Stand-in for the Aria download library (com.arialyy.aria): entry point.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    /** obj is the calling Activity (a Context); register() adds it as a listener when it implements DownloadListener. */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
