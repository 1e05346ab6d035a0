/*
 * Plays a video through android.media.MediaPlayer on its own HandlerThread and relays every player
 * event back to the player view. prepare() disposes of any earlier player, starts a fresh thread,
 * and posts the player's creation, configuration and async preparation to it. Listener callbacks
 * are re-posted through a Handler built on the thread that called prepare(). The first available
 * SurfaceTexture is kept in the shared SAVED_SURFACE and starts preparation; later arrivals put
 * the saved texture back on the view. release() hands the player and its thread to a posted
 * teardown and clears SAVED_SURFACE.
 */
package com.video.meng.guo.videoplayer.mediaplayer;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Plays through android.media.MediaPlayer with the data source's headers on its own thread and
 * reports to the player view on the main thread.
 */
public class CustormMediaPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created on the media thread inside prepare(); it is null before that and again right after
     * release().
     */
    private MediaPlayer mediaPlayer;

    public CustormMediaPlayer(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Disposes of a player from an earlier prepare(), together with its thread, before the
        // fields are reassigned below.
        release();
        mMediaHandlerThread = new HandlerThread("CustormMediaPlayer");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the looper of the thread calling prepare(), so every jzvd callback below runs
        // there rather than on the media thread.
        handler = new Handler();
        // Everything that builds and configures the player runs on the media thread, queued in the
        // order posted.
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                // The data source's headerMap is sent with the request for the current URL.
                mediaPlayer.setDataSource(jzvd.getContext(), Uri.parse(jzvd.jzDataSource.getCurrentUrl().toString()), jzvd.jzDataSource.headerMap);
                // Returns at once; onPrepared arrives later and is forwarded to jzvd through
                // handler.
                mediaPlayer.prepareAsync();
                mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during setup reaches the view as MEDIA_ERROR_UNKNOWN with extra 0,
                // posted to the caller's thread.
                handler.post(() -> jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
            }
        });
    }

    @Override
    public void start() {
        // Posted to the same queue as the setup task, so it runs after the player exists;
        // mMediaHandler must already be set by prepare().
        mMediaHandler.post(() -> mediaPlayer.start());
    }

    @Override
    public void pause() {
        mMediaHandler.post(() -> mediaPlayer.pause());
    }

    @Override
    public boolean isPlaying() {
        // Read directly on the calling thread and false whenever there is no player.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // The long is cast to int milliseconds, so positions above Integer.MAX_VALUE (about 24.8
        // days) do not survive the cast.
        mMediaHandler.post(() -> mediaPlayer.seekTo((int) time));
    }

    @Override
    public void release() {
        if (mMediaHandler != null && mediaPlayer != null) {
            // Local copies let the posted teardown act on this player and thread even if a
            // following prepare() reassigns the fields first.
            MediaPlayer player = mediaPlayer;
            HandlerThread thread = mMediaHandlerThread;
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                player.setSurface(null);
                player.release();
                // Quitting after release ends the looper, so later tasks posted to this handler
                // are dropped.
                thread.quit();
            });
            // Cleared at once, so isPlaying(), getCurrentPosition() and getDuration() return their
            // defaults without waiting for the teardown.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMediaHandler.post(() -> mediaPlayer.setVolume(leftVolume, rightVolume));
    }

    @Override
    public void setSpeed(float speed) {
        // Runs on the caller's thread instead of being posted, and needs an existing player.
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Each listener callback is re-posted through handler, so jzvd only sees events on the
        // thread that called prepare().
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and starts preparation. Later arrivals, such as the view
        // being attached again, put the saved texture back on the view so the player keeps drawing
        // into it.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps TextureView from releasing the texture, so SAVED_SURFACE stays
        // usable for reattachment.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
