/*
 * Extends JzvdStd with a try-watch limit, danmu and extra controls, all driven by the playback
 * callbacks. On each tick onProgress stops playback at canWatchMs and reports that the try-watch
 * has ended. It also asks for a new danmu page whenever the playback minute changes, and shows
 * queued danmu whose time has just passed. init adds a danmu layer, extra bottom buttons and a
 * hidden try-watch overlay. Their buttons forward to OnJzvdControllerListener. onPrepared restores
 * progress saved under the title, plus the episode index for TV, and the screen-mode overrides
 * report full-screen changes to their listener.
 */
package com.video.meng.guo.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.video.meng.guo.bean.VideoDetailBean;
import com.video.meng.guo.utils.DimenUtil;
import com.video.meng.guo.utils.LogUtil;
import com.video.meng.library.Util.SpUtil;

import java.util.Iterator;
import java.util.Random;

/**
 * The player view: try-watch limit with its end overlay, episode/cast/danmu buttons, a danmu layer
 * over the video, full-screen callbacks and resume from the progress saved under the title.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Static, so one episode index is shared by every player instance. It is part of the progress
     * key only when isTv is set.
     */
    private static int TVPosition;
    private boolean isTv;
    private boolean watched;
    private boolean danmuPaused;
    /**
     * Try-watch limit in milliseconds. A value of 0 or less means onProgress applies no limit.
     */
    private long canWatchMs;
    /**
     * openVIPWatch sets 1 and integralBuyWatch sets 2. The value is passed back through the
     * try-watch-end and watch-again callbacks.
     */
    private int tryType = 1;
    /**
     * Playback minute whose danmu were last requested. -1 forces a request on the first progress
     * tick after prepare.
     */
    private int danmuPage = -1;
    /**
     * Pending danmu. Each is a JSON object with a time in seconds and a content. onProgress
     * removes entries as they fall due.
     */
    private JSONArray danmuList = new JSONArray();
    private final Random random = new Random();
    private VideoDetailBean videoInfo;
    private FrameLayout danmuLayer;
    private LinearLayout tryView;
    private TextView tvTryTip;
    private TextView btnPoint;
    private TextView btnShare;
    private TextView tvEpisode;
    private OnJzvdControllerListener controllerListener;
    private DanmuLoadingListener danmuLoadingListener;
    private OnTryWatchEndListener tryWatchEndListener;
    private OnFullScreenListener fullScreenListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        danmuLayer = new FrameLayout(context);
        ((ViewGroup) textureViewContainer.getParent()).addView(danmuLayer, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each new button goes in at the index of the bar's former last child or after the one
        // just added. The result is episode, danmu and cast, in that order, ahead of that last
        // child.
        int last = bottomContainer.getChildCount() - 1;
        tvEpisode = addText(bottomContainer, last, "选集", v -> controllerListener.onChooseEpisode(screen == SCREEN_FULLSCREEN));
        // Stays hidden until full screen for TV content, or until setTvEpisodeVisibility shows it.
        tvEpisode.setVisibility(GONE);
        addText(bottomContainer, last + 1, "弹幕", v -> controllerListener.openSendDanmuDialog());
        addText(bottomContainer, last + 2, "投屏", v -> controllerListener.goScreenCastActivity());
        tryView = new LinearLayout(context);
        tryView.setOrientation(LinearLayout.VERTICAL);
        tryView.setGravity(Gravity.CENTER);
        tryView.setBackgroundColor(0xCC000000);
        // Clickable, so touches on the overlay are consumed instead of reaching the player
        // controls beneath it.
        tryView.setClickable(true);
        tryView.setVisibility(GONE);
        addView(tryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The tip text is filled in later by openVIPWatch or integralBuyWatch.
        tvTryTip = addText(tryView, 0, "", null);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        tryView.addView(row);
        addText(row, 0, "开通VIP", v -> controllerListener.onVipBuy());
        btnPoint = addText(row, 1, "积分购买", v -> controllerListener.onIntegralBuy());
        btnShare = addText(row, 2, "分享免费看", v -> controllerListener.shareToFree());
        addText(row, 3, "重新观看", v -> controllerListener.onWatchAgain(tryType));
    }

    private TextView addText(ViewGroup parent, int index, String text, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(DimenUtil.dip2px(8), DimenUtil.dip2px(6), DimenUtil.dip2px(8), DimenUtil.dip2px(6));
        textView.setOnClickListener(listener);
        parent.addView(textView, index);
        return textView;
    }

    @Override
    public void onPrepared() {
        // Progress key: for TV it is the title plus TVPosition, so title "Show" and episode 3 give
        // "Show3". For anything else it is the title alone. A stored value of 0 or less leaves the
        // start position unchanged.
        long progress = SpUtil.getLong(getContext(), isTv ? jzDataSource.title + TVPosition : "" + jzDataSource.title);
        if (progress > 0) {
            seekToInAdvance = progress;
        }
        // Reset so that the first onProgress tick of the new source requests danmu for its
        // starting minute.
        danmuPage = -1;
        super.onPrepared();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Set once playing starts and never cleared here, so isWatchedVideo tells whether this
        // view has ever played.
        watched = true;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Once the position reaches the limit, both the media and the UI state are paused. The
        // STATE_PLAYING check keeps this from firing again on later ticks while paused. Example:
        // with canWatchMs at 360000, playback stops at 6:00.
        if (canWatchMs > 0 && position >= canWatchMs && state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
            tryWatchEndListener.onTryWatchEnd(tryType);
        }
        // Danmu are paged by minute: position 125000 ms is page 2. Crossing into a new minute, or
        // seeking into one, triggers one loadDamu call.
        int page = (int) (position / 60000);
        if (page != danmuPage && danmuLoadingListener != null) {
            danmuPage = page;
            danmuLoadingListener.loadDamu(page);
        }
        // Every entry at or before the position is removed, but only entries from the last 2 s are
        // shown, so after a forward seek the older danmu are dropped without being shown. Example:
        // at 90000 ms an entry with time 89 shows, and one with time 80 is discarded.
        Iterator<Object> iterator = danmuList.iterator();
        while (iterator.hasNext()) {
            JSONObject danmu = (JSONObject) iterator.next();
            long time = danmu.getLongValue("time") * 1000;
            if (time <= position) {
                iterator.remove();
                if (time > position - 2000) {
                    showDanmu(danmu.getString("content"));
                }
            }
        }
    }

    private void showDanmu(String text) {
        // While danmu are paused, danmu are dropped rather than queued, because onProgress has
        // already removed them from the list.
        if (danmuPaused) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setSingleLine(true);
        // One of five lanes 24 dp apart, chosen at random, so two danmu can land in the same lane.
        textView.setTranslationY(random.nextInt(5) * DimenUtil.dip2px(24));
        danmuLayer.addView(textView);
        // Slides from the view's right edge to one view-width past the left edge in 8 s. The text
        // view is removed after the same 8 s, because the animation alone does not detach it.
        TranslateAnimation animation = new TranslateAnimation(getWidth(), -getWidth(), 0, 0);
        animation.setDuration(8000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        textView.startAnimation(animation);
        postDelayed(() -> danmuLayer.removeView(textView), 8000);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // For TV content, the controller's nextSet is called when playback completes.
        if (isTv) {
            controllerListener.nextSet();
        }
    }

    @Override
    public void gotoNormalCompletion() {
        if (!CONTAINER_LIST.isEmpty()) {
            super.gotoNormalCompletion();
        }
    }

    @Override
    protected void clickBack() {
        // Outside full screen, back goes to the controller's finishView instead of the library's
        // own handling.
        if (screen == SCREEN_FULLSCREEN) {
            super.clickBack();
        } else {
            controllerListener.finishView();
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Kept visible in normal mode so that clickBack can reach finishView.
        backButton.setVisibility(VISIBLE);
        // the screen's own top bar shows the title outside full screen
        titleTextView.setVisibility(INVISIBLE);
        tvEpisode.setVisibility(GONE);
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreen(false, screen);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        titleTextView.setVisibility(VISIBLE);
        // The episode button appears in full screen only for TV content.
        tvEpisode.setVisibility(isTv ? VISIBLE : GONE);
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreen(true, screen);
        }
    }

    public void setTvEpisodeVisibility(boolean visible) {
        tvEpisode.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoInfo(VideoDetailBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Both prompt setters read videoInfo's name, so setVideoInfo must be called first. The overlay
     * itself is shown separately through canWatchVideo.
     */
    public void openVIPWatch(int firstPoint) {
        tryType = 1;
        tvTryTip.setText(String.format("《%s》试看结束，开通VIP（首月%d元）观看完整版", videoInfo.getName(), firstPoint));
        btnPoint.setVisibility(GONE);
        btnShare.setVisibility(VISIBLE);
    }

    public void integralBuyWatch(int point, int firstPoint) {
        tryType = 2;
        tvTryTip.setText(String.format("《%s》试看结束，%d积分购买本片，或开通VIP（首月%d元）", videoInfo.getName(), point, firstPoint));
        // Points mode shows the points button and hides share. VIP mode does the reverse.
        btnPoint.setVisibility(VISIBLE);
        btnShare.setVisibility(GONE);
    }

    public void canWatchVideo(int type, boolean show) {
        tryView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCanWatchInMilliSeconds(long milliSeconds) {
        canWatchMs = milliSeconds;
    }

    public void goOnPlayResume() {
        // Resumes only from STATE_PAUSE, so it does nothing while preparing, playing or completed.
        if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void setMoveToProgress(long milliSeconds) {
        // The seek goes straight to the media engine. Playback resumes only if it was paused.
        mediaInterface.seekTo(milliSeconds);
        goOnPlayResume();
    }

    public long getCurrentDuration() {
        return getCurrentPositionWhenPlaying();
    }

    public long getAllDuration() {
        return getDuration();
    }

    public void setSpeed(float speed) {
        // Speed changes are best-effort: if the media engine throws, the error is only logged.
        try {
            mediaInterface.setSpeed(speed);
        } catch (Exception e) {
            LogUtil.log_e("setSpeed: " + e);
        }
    }

    public void setIsTv(boolean isTv) {
        this.isTv = isTv;
    }

    public static void setTVPosition(int position) {
        TVPosition = position;
    }

    public boolean isWatchedVideo() {
        return watched;
    }

    public void showError() {
        onStateError();
    }

    public void changeUrl() {
        // Clears pending and on-screen danmu, so comments from the old source do not carry over.
        releaseDanmu();
    }

    public void registerWifi() {
        registerWifiListener(getApplicationContext());
    }

    public void unregisterWifi() {
        unregisterWifiListener(getApplicationContext());
    }

    public void setDamuList(JSONArray list) {
        // Takes the caller's array itself, and onProgress then empties it as entries fall due.
        danmuList = list;
    }

    public void addSocketDanmu(String content) {
        // Posted to the view's thread so it can be called from another thread. It shows at once,
        // whatever the playback position, unless danmu are paused.
        post(() -> showDanmu(content));
    }

    public void setDanmuPause() {
        danmuPaused = true;
    }

    public void setDanmuResume() {
        danmuPaused = false;
    }

    public void setDanmuDestory() {
        releaseDanmu();
    }

    public void releaseDanmu() {
        // Running animations disappear with their views. The delayed removal later finds no child
        // to remove.
        danmuList.clear();
        danmuLayer.removeAllViews();
    }

    public void setOnJzvdControllerListener(OnJzvdControllerListener listener) {
        controllerListener = listener;
    }

    public void setDanmuLoadingListener(DanmuLoadingListener listener) {
        danmuLoadingListener = listener;
    }

    public void setOnTryWatchEndListener(OnTryWatchEndListener listener) {
        tryWatchEndListener = listener;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        fullScreenListener = listener;
    }

    public interface DanmuLoadingListener {
        /**
         * currPage is the playback minute computed in onProgress.
         */
        void loadDamu(int currPage);
    }

    public interface OnTryWatchEndListener {
        /**
         * type is the tryType in force when the limit was reached.
         */
        void onTryWatchEnd(int type);
    }

    public interface OnFullScreenListener {
        void onFullScreen(boolean isFullScreen, int screen);
    }

    /**
     * Every overlay and added bottom-bar button calls into this listener without a null check, so
     * it must be set before those controls are used.
     */
    public interface OnJzvdControllerListener {
        void finishView();

        void shareToFree();

        void onIntegralBuy();

        void onVipBuy();

        void onChooseEpisode(boolean isFullScreen);

        void onWatchAgain(int type);

        void goScreenCastActivity();

        void openSendDanmuDialog();

        void nextSet();
    }
}
