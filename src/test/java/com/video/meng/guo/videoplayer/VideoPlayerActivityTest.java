/*
 * Drives VideoPlayerActivity under Robolectric against the test server started before each test.
 * The tests check detail display, source and episode switching, try-watch limits, collecting,
 * comments, danmu, saved progress, local files and the download answers. Each test opens the
 * screen through start, which waits until the player holds a data source. play then hands the
 * texture view a surface so the shadow media player prepares and reaches the playing state.
 * Main-looper time moves only when idle or until runs, so waits are written as polled conditions.
 * setUp fixes every media length at 600 s, which the end-of-episode and try-watch seeks rely on.
 */
package com.video.meng.guo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.stub.share.SocialShare;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.db.DBManager;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.login.LoginActivity;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.member.VIPMemberActivity;
import com.video.meng.guo.videoDownload.DownloadVideoActivity;
import com.video.meng.guo.videoplayer.mediaplayer.CustormMediaPlayer;
import com.video.meng.library.Util.SpUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // Every data source given to the shadow player reports a 600000 ms length with no
        // preparation delay, so idle(600000) after play runs an episode to its end; rendering
        // start is reported 1 ms in.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            // once more: the test's clock steps may pass 1 ms while the media thread is starting
            info.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /** The player library keeps the current player in a static; one test's player must not reach the next. */
    @After
    public void tearDown() {
        Jzvd.releaseAllVideos();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due within
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls condition through TestServer.waitFor and lets 50 ms of main-looper time pass before
     * each check, so work posted to the main thread, such as network callbacks, gets to run
     * between checks.
     */
    private static void until(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /**
     * setup() creates, starts and resumes the activity; waiting for the player's data source lets
     * tests begin only after the screen has set up the player, so url can be read right away.
     */
    private ActivityController<VideoPlayerActivity> start(Intent intent) {
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        until(() -> c.get().mPlayerView.jzDataSource != null);
        return c;
    }

    private VideoPlayerActivity open(int id) {
        return start(new Intent(app, VideoPlayerActivity.class).putExtra("id", id)).get();
    }

    /**
     * Tests compare only the end of this address, the part that names the video and episode.
     */
    private static String url(VideoPlayerActivity a) {
        return a.mPlayerView.jzDataSource.getCurrentUrl().toString();
    }

    /** The texture view's surface arrives as on a device; the media then prepares and starts. */
    private static void play(MyJzvdStd player) {
        // JZMediaSystem stores the surface and prepares only when none is saved, and otherwise
        // reattaches the saved one, so clearing it makes each play start a fresh preparation
        // instead of reusing an earlier surface.
        JZMediaInterface.SAVED_SURFACE = null;
        // A 1×1 size is enough, because only the callback matters here.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        until(() -> player.state == Jzvd.STATE_PLAYING);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, returning null
     * when none matches. Hidden views are found too, which is why tests check visibility
     * separately.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * performClick runs the listener at once, and the 100 ms idle then lets posted work, such as
     * dialogs and popups, appear.
     */
    private static void click(View view) {
        view.performClick();
        idle(100);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started activity from the shadow's queue, so each call sees a later start; it
     * gives null when nothing was started.
     */
    private static String startedActivity(VideoPlayerActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Reads the video detail straight from the server, bypassing the screen, so tests can check
     * server-side flags such as purchase or collect after an action.
     */
    private JSONObject detail(int id) {
        return JSON.parseObject(TestServer.call(cb -> OkHttpTask.getVideoDetail(app, "vod_detail", id, cb)));
    }

    /**
     * The cast fails unless a dialog fragment with this tag is showing.
     */
    private void editAndSend(VideoPlayerActivity a, String tag, String text) {
        View view = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((EditText) view.findViewById(R.id.et_input)).setText(text);
        click(view.findViewById(R.id.tv_input_send));
    }

    /**
     * Takes the first child of the dialog's content frame as its list, so this only fits dialogs
     * whose layout root is the RecyclerView.
     */
    private static RecyclerView listOf(Dialog dialog) {
        return (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so position must
     * be one currently on screen.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void detailShowsAndSourcesPlayDirectAndParsedAddresses() {
        // Video 101 has two sources: the first is a direct mp4, and the second resolves through a
        // play page to an m3u8.
        VideoPlayerActivity a = open(101);
        assertEquals("星海迷航", a.tvVideoName.getText().toString());
        assertEquals("·评分 8.6", a.tvVideoScore.getText().toString());
        assertEquals("飞船穿越星海寻找新家园。", a.tvVideoInfo.getText().toString());
        assertEquals("星海迷航", a.tvVideoTitle.getText().toString());
        assertTrue(a.tvVideoTitle.isShown());
        assertEquals("高清直链", a.tvVideoSource.getText().toString());
        assertTrue(url(a).endsWith("/media/101/1.mp4"));
        // a direct mp4 plays on the system player, an m3u8 on the app's own
        assertEquals(JZMediaSystem.class, a.mPlayerView.mediaInterfaceClass);
        // A direct link carries no extra headers, while the parsed address checked below carries a
        // referer and a cookie.
        assertTrue(a.mPlayerView.jzDataSource.headerMap.isEmpty());
        assertEquals("正片", ((TextView) item(a.episodesRecyclerView, 0)).getText().toString());
        play(a.mPlayerView);
        // a tap shows the player's controls; the title stays the screen's own, shown once
        a.mPlayerView.onClickUiToggle();
        assertTrue(a.mPlayerView.topContainer.isShown());
        assertFalse(a.mPlayerView.titleTextView.isShown());
        // Sources open in a popup window rather than a dialog, hence the shadow application's
        // latest popup.
        click(a.findViewById(R.id.rl_video_source));
        RecyclerView sources = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_recycler_view);
        assertEquals(2, sources.getAdapter().getItemCount());
        click(item(sources, 1));
        // Choosing the second source resolves the same episode 1 from that source's play page.
        until(() -> url(a).endsWith("/media/101/1.m3u8"));
        assertEquals("芒果线路", a.tvVideoSource.getText().toString());
        assertTrue(a.mPlayerView.jzDataSource.headerMap.get("referer").endsWith("/play/101/1"));
        assertEquals("vid=101", a.mPlayerView.jzDataSource.headerMap.get("cookie"));
        play(a.mPlayerView);
        // The cast button passes the address now playing to ScreenCastActivity unchanged.
        click(find(a.mPlayerView, "投屏"));
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenCastActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(url(a), cast.getStringExtra("url"));
        // An address that is an m3u8 from the start gets CustormMediaPlayer and, unlike the parsed
        // route, no headers.
        VideoPlayerActivity m3u8 = open(104);
        assertTrue(url(m3u8).endsWith("/media/104/1.m3u8"));
        assertEquals(CustormMediaPlayer.class, m3u8.mPlayerView.mediaInterfaceClass);
        assertTrue(m3u8.mPlayerView.jzDataSource.headerMap.isEmpty());
    }

    @Test
    public void seriesEpisodesSwitchByRowDialogsAndNextEpisode() throws InterruptedException {
        // Series 201 has four episodes. Episodes here switch through rows, through the bottom
        // dialog opened from the update count, at the end of the media, and through the
        // full-screen right dialog.
        VideoPlayerActivity a = open(201);
        assertEquals("更新至4集 >", a.tvUpdateNumber.getText().toString());
        assertEquals(4, a.episodesRecyclerView.getAdapter().getItemCount());
        click(item(a.episodesRecyclerView, 1));
        until(() -> url(a).endsWith("/media/201/2.mp4"));
        click(a.tvUpdateNumber);
        Dialog bottom = ShadowDialog.getLatestDialog();
        assertTrue(bottom.isShowing());
        // Position 2 in the bottom dialog is episode 3, and choosing it also closes the dialog.
        click(item(listOf(bottom), 2));
        until(() -> url(a).endsWith("/media/201/3.mp4"));
        assertFalse(bottom.isShowing());
        play(a.mPlayerView);
        // Idling the whole 600 s length ends episode 3, and the player moves on to episode 4 by
        // itself.
        idle(600000);
        until(() -> url(a).endsWith("/media/201/4.mp4"));
        play(a.mPlayerView);
        click(a.mPlayerView.fullscreenButton);
        // the player library drops a new source set within 200 ms (wall clock) of going full screen
        Thread.sleep(200);
        // In full screen the title and the episode button are visible, and the button is hidden
        // again after leaving full screen.
        assertEquals(View.VISIBLE, a.mPlayerView.titleTextView.getVisibility());
        TextView episodes = find(a.mPlayerView, "选集");
        assertEquals(View.VISIBLE, episodes.getVisibility());
        click(episodes);
        Dialog right = ShadowDialog.getLatestDialog();
        assertTrue(right instanceof com.video.meng.guo.dialog.RightSelectedTVEpisodeDialog);
        click(item(listOf(right), 0));
        until(() -> url(a).endsWith("/media/201/1.mp4"));
        // backPress gives true here because it left full screen.
        assertTrue(MyJzvdStd.backPress());
        assertEquals(View.GONE, episodes.getVisibility());
    }

    @Test
    public void afterTheLastEpisodeEndsAnotherSourcePlaysIt() {
        VideoPlayerActivity a = open(201);
        // Position 3 is the last episode, so when its media ends there is no next one to move to.
        click(item(a.episodesRecyclerView, 3));
        until(() -> url(a).endsWith("/media/201/4.mp4"));
        play(a.mPlayerView);
        idle(600000);
        click(a.findViewById(R.id.rl_video_source));
        // After the ending, switching source must keep episode 4 on the new source rather than
        // return to episode 1.
        click(item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_recycler_view), 1));
        until(() -> url(a).endsWith("/media/201/4.m3u8"));
    }

    @Test
    public void tryWatchEndsAndPointsBuyLetsItPlayOn() {
        TestServer.login(app);
        VideoPlayerActivity a = open(105);
        // The reward ad adds points, so the purchase below can go through.
        click(a.btnRewardAd);
        until(() -> "奖励成功".equals(toast()));
        play(a.mPlayerView);
        // 301 s is past this video's try-watch end, which pauses playback and shows the purchase
        // panel; the panel is the button's grandparent.
        a.mPlayerView.setMoveToProgress(301000);
        TextView buy = find(a.mPlayerView, "积分购买");
        until(() -> ((View) buy.getParent().getParent()).getVisibility() == View.VISIBLE);
        assertEquals(Jzvd.STATE_PAUSE, a.mPlayerView.state);
        assertTrue(find(a.mPlayerView, "《极速追击》试看结束，10积分购买本片，或开通VIP（首月30元）") != null);
        click(buy);
        // The purchase asks for confirmation in an AlertDialog, and accepting it resumes playback
        // with the panel gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> a.mPlayerView.state == Jzvd.STATE_PLAYING);
        assertEquals("购买成功", toast());
        assertEquals(View.GONE, ((View) buy.getParent().getParent()).getVisibility());
        assertTrue(detail(105).getBooleanValue("purchase"));
    }

    @Test
    public void collectionNeedsSignInThenAddsAndRemoves() {
        VideoPlayerActivity a = open(101);
        // While signed out, collecting opens the sign-in screen.
        click(a.tvCollection);
        assertEquals(LoginActivity.class.getName(), startedActivity(a));
        TestServer.login(app);
        // The same control toggles: the first tap adds and the next removes, each shown by a toast
        // and by the server's collect flag.
        click(a.tvCollection);
        until(() -> "收藏成功".equals(toast()));
        assertTrue(detail(101).getBooleanValue("collect"));
        click(a.tvCollection);
        until(() -> "已取消收藏".equals(toast()));
        assertFalse(detail(101).getBooleanValue("collect"));
    }

    @Test
    public void commentsListLikeDetailAndPublish() {
        TestServer.login(app);
        VideoPlayerActivity a = open(101);
        // Comments load separately from the detail, hence the wait for the seeded comment's text.
        until(() -> find(a.commentRecycleView, "特效很震撼") != null);
        View row = a.commentRecycleView.findContainingItemView(find(a.commentRecycleView, "特效很震撼"));
        View zan = row.findViewById(R.id.ll_zan);
        // Right after the first tap the row's like area is disabled. The second tap, made once the
        // server reports the like, enables it again.
        click(row.findViewById(R.id.tv_zan));
        assertFalse(zan.isEnabled());
        until(() -> TestServer.call(cb -> OkHttpTask.getCommentList(app, 101, 1, cb)).contains("\"is_zan\":true"));
        click(row.findViewById(R.id.tv_zan));
        assertTrue(zan.isEnabled());
        until(() -> !TestServer.call(cb -> OkHttpTask.getCommentList(app, 101, 1, cb)).contains("\"is_zan\":true"));
        // The reply area opens the comment detail dialog fragment together with its replies.
        click(row.findViewById(R.id.ll_answer));
        DialogFragment detail = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommentDetailDialog");
        assertNotNull(find(detail.getView(), "星星：同感"));
        detail.dismiss();
        click(a.findViewById(R.id.ll_bottom));
        // A comment of only a space is refused with a toast.
        editAndSend(a, "CommentPublishDialog", " ");
        assertEquals("请输入评论内容", toast());
        editAndSend(a, "CommentPublishDialog", "好看的片子");
        until(() -> "评论成功".equals(toast()));
        assertTrue(TestServer.call(cb -> OkHttpTask.getCommentList(app, 101, 1, cb)).contains("好看的片子"));
    }

    @Test
    public void danmuFromListAndLiveBothWays() throws Exception {
        TestServer.login(app);
        ActivityController<VideoPlayerActivity> c = start(new Intent(app, VideoPlayerActivity.class).putExtra("id", 101));
        VideoPlayerActivity a = c.get();
        play(a.mPlayerView);
        ShadowChoreographer.setPaused(true);
        // Danmu from video 101's list appear in the player while it plays.
        until(() -> find(a.mPlayerView, "前排") != null);
        // another screen (the sign-in page) comes over the player and goes again
        c.pause().stop().restart().resume();
        List<String> received = new CopyOnWriteArrayList<>();
        // A second viewer on the same danmu socket server, whose address the build supplies as a
        // system property.
        WebSocketClient viewer = new WebSocketClient(new URI(System.getProperty("meng.danmu.url"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The init message ties this socket to video 101 before any text is sent.
                send("{\"type\":\"init\",\"vod_id\":101}");
            }

            @Override
            public void onMessage(String message) {
                // Only the content field is kept, so the test can look for the danmu sent from the
                // screen.
                received.add(JSON.parseObject(message).getString("content"));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        viewer.connectBlocking();
        // sent again until the player's socket, connecting anew, has joined the video
        until(() -> {
            viewer.send("{\"type\":\"text\",\"vod_id\":101,\"content\":\"来了\"}");
            return find(a.mPlayerView, "来了") != null;
        });
        // The player's danmu button opens the send dialog, and empty text there is refused with a
        // toast.
        click(find(a.mPlayerView, "弹幕"));
        editAndSend(a, "SendDanmuDialog", "");
        assertEquals("请输入弹幕内容", toast());
        editAndSend(a, "SendDanmuDialog", "好燃");
        // A danmu sent from the screen reaches other viewers over the socket and is also stored,
        // as the list request shows.
        until(() -> received.contains("好燃"));
        until(() -> TestServer.call(cb -> OkHttpTask.requestDanmuList(app, 101, 0, 0, cb)).contains("好燃"));
        viewer.closeBlocking();
    }

    @Test
    public void progressSavedOnBackResumedAndWatchRecordKept() {
        TestServer.login(app);
        ActivityController<VideoPlayerActivity> c = start(new Intent(app, VideoPlayerActivity.class).putExtra("id", 201));
        VideoPlayerActivity a = c.get();
        play(a.mPlayerView);
        // Plays past 6 s before leaving.
        until(() -> a.mPlayerView.getCurrentDuration() > 6000);
        // The back button finishes the screen and stores the position through SpUtil.
        click(a.mPlayerView.backButton);
        assertTrue(a.isFinishing());
        long saved = SpUtil.getLong(app, "长安夜话0");
        assertTrue(saved > 6000);
        c.pause().stop();
        // Reads back what was saved once the screen paused and stopped: the episode reached and
        // the progress. For example, just over 6 s of the 600 s media is 1 percent.
        Cursor record = DBManager.getInstance(app).getReadableDatabase().rawQuery("SELECT watch_to_number, watch_progress FROM watch_record WHERE video_id = 201", null);
        assertTrue(record.moveToFirst());
        assertEquals(1, record.getInt(0));
        // in percent of the 600 s media
        assertEquals(1, record.getInt(1));
        // A fresh screen for the same series resumes at least from the saved position once it
        // plays.
        VideoPlayerActivity b = open(201);
        play(b.mPlayerView);
        until(() -> b.mPlayerView.getCurrentDuration() >= saved);
    }

    @Test
    public void localFilePlays() {
        // A FILE_PATH extra plays that local path as the address, unchanged.
        VideoPlayerActivity a = start(new Intent(app, VideoPlayerActivity.class).putExtra("FILE_PATH", "/data/movie-101.mp4")).get();
        assertEquals("/data/movie-101.mp4", url(a));
        play(a.mPlayerView);
    }

    /**
     * Taps download again and again until the latest toast is the expected one, since the screen's
     * answer may rest on requests still under way.
     */
    private static void downloadSays(VideoPlayerActivity a, String message) {
        until(() -> {
            click(a.tvDownload);
            return message.equals(toast());
        });
    }

    @Test
    public void downloadAnswersByPermissionCode() {
        VideoPlayerActivity free = open(101);
        // Video 101 is free, so download goes straight to the download screen.
        click(free.tvDownload);
        assertEquals(DownloadVideoActivity.class.getName(), startedActivity(free));
        // While signed out, the paid video 105 asks the user to sign in.
        downloadSays(open(105), "用户信息为空，去登录");
        TestServer.login(app);
        ActivityController<VideoPlayerActivity> c = start(new Intent(app, VideoPlayerActivity.class).putExtra("id", 105));
        // Signed in but without enough points, it asks the user to buy points.
        downloadSays(c.get(), "积分不足，去买");
        // The reward ad adds points on the server, and pausing and resuming gives the screen a
        // chance to read them again before the next answer.
        TestServer.call(cb -> OkHttpTask.rewardAdvert(app, cb));
        c.pause().resume();
        downloadSays(c.get(), "需要积分，积分充足，确定花积分么");
    }

    /**
     * After the try-watch pause, the panel holding the button, its grandparent, must be visible.
     * The button itself may be hidden, which callers check.
     */
    private static View tryEnd(VideoPlayerActivity a, long position, String button) {
        play(a.mPlayerView);
        a.mPlayerView.setMoveToProgress(position);
        until(() -> a.mPlayerView.state == Jzvd.STATE_PAUSE);
        TextView view = find(a.mPlayerView, button);
        assertEquals(View.VISIBLE, ((View) view.getParent().getParent()).getVisibility());
        return view;
    }

    @Test
    public void tryWatchEndViewFollowsAccessRules() {
        VideoPlayerActivity points = open(103);
        // Video 103's try ends at 300 s and offers purchase with points but not sharing.
        assertEquals(View.VISIBLE, tryEnd(points, 300000, "积分购买").getVisibility());
        assertEquals(View.GONE, find(points.mPlayerView, "分享免费看").getVisibility());
        TestServer.login(app);
        // After a monthly VIP is bought on the server, the VIP video 102 and the free video 101
        // both play past 400 s without the try-watch pause.
        TestServer.call(cb -> OkHttpTask.confirmPay(app, UserInfoManager.getInstance(app).getToken(), "month", cb));
        for (int id : new int[]{101, 102}) {
            VideoPlayerActivity player = open(id);
            play(player.mPlayerView);
            player.mPlayerView.setMoveToProgress(400000);
            until(() -> player.mPlayerView.getCurrentDuration() > 400000);
            assertEquals(Jzvd.STATE_PLAYING, player.mPlayerView.state);
        }
    }

    /** Runs body while the app's requests pass through the interceptor. */
    private static void intercepting(Interceptor interceptor, Runnable body) throws Exception {
        // The manager's OkHttp client is private, so it is read and replaced by reflection;
        // requests made through the manager go through the interceptor while body runs.
        Field field = OkHttpRequestManager.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpRequestManager manager = OkHttpRequestManager.getInstance();
        OkHttpClient client = (OkHttpClient) field.get(manager);
        field.set(manager, client.newBuilder().addInterceptor(interceptor).build());
        try {
            body.run();
        } finally {
            // Restored in finally, so a failing assertion does not leave the interceptor in place
            // for the next test.
            field.set(manager, client);
        }
    }

    /** Runs body while the server's video detail answers reach the app edited. */
    private static void editingDetail(UnaryOperator<String> edit, Runnable body) throws Exception {
        intercepting(chain -> {
            Response response = chain.proceed(chain.request());
            // Only the vod_detail answer is edited, and every other answer passes through
            // unchanged.
            if (!chain.request().url().encodedPath().endsWith("vod_detail")) {
                return response;
            }
            // A response body can be read only once, so a new body with the same content type
            // replaces it.
            return response.newBuilder().body(ResponseBody.create(edit.apply(response.body().string()), response.body().contentType())).build();
        }, body);
    }

    @Test
    public void episodeWithoutLinkAndSourceWithFewerEpisodesOrNoInfoStillPlayTheRightOne() throws Exception {
        // the first source's second episode has no link, the second source only its first episode
        editingDetail(detail -> detail.replaceAll("\\$[^#$]*/media/201/2\\.mp4", "").replaceAll("#第\\d集\\$[^#$\"]*/play/201/[234]", ""), () -> {
            VideoPlayerActivity a = open(201);
            // Episode 3 still plays from the first source although episode 2 there has no link, so
            // positions do not shift.
            click(item(a.episodesRecyclerView, 2));
            until(() -> url(a).endsWith("/media/201/3.mp4"));
            click(item(a.episodesRecyclerView, 3));
            until(() -> url(a).endsWith("/media/201/4.mp4"));
            click(a.findViewById(R.id.rl_video_source));
            click(item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_recycler_view), 1));
            // The second source has only episode 1, so switching while on episode 4 plays that
            // source's episode 1.
            until(() -> url(a).endsWith("/media/201/1.m3u8"));
        });
        // a detail without source info plays its direct link
        editingDetail(detail -> detail.replaceAll("\"player_info\":\\[[^]]*]", "\"player_info\":[]"),
                () -> assertTrue(url(open(101)).endsWith("/media/101/1.mp4")));
    }

    /** As on a fresh start, no price is known yet, and the VIP info answers only after the detail. */
    @Test
    public void tryEndNamesFirstMonthPriceWhenDetailAnswersFirst() throws Exception {
        // With no permits, the vip_info request blocks on OkHttp's thread until the test releases
        // one.
        Semaphore vipInfo = new Semaphore(0);
        try {
            intercepting(chain -> {
                if (chain.request().url().encodedPath().endsWith("user/vip_info")) {
                    vipInfo.acquireUninterruptibly();
                }
                return chain.proceed(chain.request());
            }, () -> {
                // firstPoint is static and so outlives a screen; resetting it to 0 mimics a fresh
                // start with no price known.
                VideoPlayerActivity.firstPoint = 0;
                VideoPlayerActivity points = open(103);
                // Released only after open has waited for the detail, so the VIP info answers
                // second.
                vipInfo.release();
                tryEnd(points, 300000, "积分购买");
                until(() -> find(points.mPlayerView, "《笑看人生》试看结束，20积分购买本片，或开通VIP（首月30元）") != null);
                VideoPlayerActivity.firstPoint = 0;
                VideoPlayerActivity vip = open(102);
                vipInfo.release();
                tryEnd(vip, 360000, "分享免费看");
                until(() -> find(vip.mPlayerView, "《龙城风云》试看结束，开通VIP（首月30元）观看完整版") != null);
            });
        } finally {
            // Extra permits free any request still blocked, so no OkHttp thread stays waiting
            // after the test.
            vipInfo.release(10);
        }
    }

    @Test
    public void vipTryEndOffersVipAndShareForFree() {
        VideoPlayerActivity a = open(102);
        // VIP video 102's try ends at 360 s and offers VIP and sharing instead of points.
        TextView share = (TextView) tryEnd(a, 360000, "分享免费看");
        assertEquals(View.GONE, find(a.mPlayerView, "积分购买").getVisibility());
        // While signed out, VIP opens the sign-in screen and sharing only shows a toast.
        click(find(a.mPlayerView, "开通VIP"));
        assertEquals(LoginActivity.class.getName(), startedActivity(a));
        click(share);
        assertEquals("登录后再分享", toast());
        TestServer.login(app);
        click(find(a.mPlayerView, "开通VIP"));
        assertEquals(VIPMemberActivity.class.getName(), startedActivity(a));
        // Makes the share stub report completion, so choosing a target grants free viewing of this
        // video.
        SocialShare.setCompleteForTest(true);
        click(share);
        // Share targets appear in a dialog, and the target's label is found in that dialog's decor
        // view.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈"));
        until(() -> a.mPlayerView.state == Jzvd.STATE_PLAYING);
        assertEquals("分享成功，已获此部影片免费资格", toast());
        assertEquals(View.GONE, ((View) share.getParent().getParent()).getVisibility());
        SocialShare.setCompleteForTest(false);
    }
}
