// Stand-in for the Lelink cast SDK (com.hpplay): one receiver on this machine that plays a 600 s media on its own clock.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;
import java.util.function.Consumer;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private static final long DURATION = 600;
    private final LelinkServiceInfo receiver = new LelinkServiceInfo("本机投屏接收端", "127.0.0.1");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private boolean browsing;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private String url;
    private boolean playing;
    private int position;
    private int volume = 50;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            player(l -> l.onPositionUpdate(DURATION, position));
            if (position < DURATION) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                player(ILelinkPlayerListener::onCompletion);
            }
        }
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        // Always reports success, ignoring the app id and secret, which the real SDK checks and
        // can reject.
        handler.post(() -> listener.onBindCallback(true));
    }

    public void setDebugMode(boolean debug) {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        browsing = true;
        handler.post(() -> {
            if (browsing && browseListener != null) {
                // Only the one fixed local receiver is ever found, in a single callback.
                browseListener.onBrowse(1, Collections.singletonList(receiver));
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    /** Connects to the receiver, which loads the media for a second and then starts it. */
    public void startPlayMediaImmed(LelinkServiceInfo info, String url, int mediaType, boolean isLocal) {
        // The receiver, media type and local flag are ignored; playback is a one-second tick up to
        // a fixed 600, not the media's own length.
        handler.removeCallbacks(tick);
        this.url = url;
        playing = false;
        position = 0;
        handler.post(() -> {
            if (connectListener != null) {
                connectListener.onConnect(info, 1);
            }
            player(ILelinkPlayerListener::onLoading);
        });
        handler.postDelayed(this::resume, 1000);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        player(ILelinkPlayerListener::onPause);
    }

    public void resume() {
        if (url == null) {
            return;
        }
        if (!playing) {
            playing = true;
            handler.postDelayed(tick, 1000);
        }
        player(ILelinkPlayerListener::onStart);
    }

    public void seekTo(int position) {
        this.position = position;
        player(l -> l.onSeekComplete(position));
    }

    public void setVolume(int volume) {
        this.volume = volume;
        player(l -> l.onVolumeChanged(volume));
    }

    public void stopPlay() {
        if (url == null) {
            return;
        }
        url = null;
        playing = false;
        handler.removeCallbacks(tick);
        player(ILelinkPlayerListener::onStop);
    }

    /** The media address the receiver holds, null when stopped. */
    public String getPlayingUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVolume() {
        return volume;
    }

    private void player(Consumer<ILelinkPlayerListener> event) {
        handler.post(() -> {
            if (playListener != null) {
                event.accept(playListener);
            }
        });
    }
}
