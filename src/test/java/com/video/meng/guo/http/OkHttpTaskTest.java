package com.video.meng.guo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.login.LoginActivity;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jzvd.Jzvd;
import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class OkHttpTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Collects one answer and the thread it came on.
     */
    static class Answer implements OkHttpRequestManager.ReqCallBack<String> {
        /**
         * Whichever callback ran sets result or error; looper records the thread it ran on.
         */
        String result, error;
        Looper looper;

        @Override
        public void onReqSuccess(String result) {
            this.result = result;
            // Looper.myLooper() is null on a thread without a looper, which would fail the check
            // in await.
            looper = Looper.myLooper();
        }

        @Override
        public void onReqFailed(String errorMsg) {
            error = errorMsg;
            looper = Looper.myLooper();
        }

        boolean done() {
            return result != null || error != null;
        }
    }

    /**
     * Waits for either callback, then asserts that it ran on the main looper.
     */
    private Answer await(Answer answer) {
        TestServer.waitFor(answer::done);
        assertSame(Looper.getMainLooper(), answer.looper);
        return answer;
    }

    @Test
    public void resultAndFailuresReachTheirCallbacksOnTheMainThread() throws Exception {
        Answer detail = await(answerOf(a -> OkHttpTask.getVideoDetail(context, "vod_detail", 101, a)));
        assertEquals("星海迷航", JSONObject.parseObject(detail.result).getString("name"));

        // Video 9999 does not exist on the server, so its message arrives through onReqFailed and
        // result stays null.
        Answer unknown = await(answerOf(a -> OkHttpTask.getVideoDetail(context, "vod_detail", 9999, a)));
        assertNull(unknown.result);
        assertEquals("视频不存在", unknown.error);

        String host = System.getProperty("meng.api.host");
        // Port 1 forces a connection failure; the finally block restores the host for the requests
        // that follow.
        System.setProperty("meng.api.host", "http://127.0.0.1:1/api.php/");
        try {
            Answer unreachable = await(answerOf(a -> OkHttpTask.getSSPInfo(context, a)));
            assertNotNull(unreachable.error);
        } finally {
            System.setProperty("meng.api.host", host);
        }

        Answer cancelled = new Answer();
        // Cancelled at once. Half a second of real time plus a second of looper time gives any
        // late callback the chance to run, and done() must still be false.
        OkHttpTask.getActors(context, 101, cancelled).cancel();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!cancelled.done());
    }

    @Test
    public void signedInTasksEarnPointsAndAnExpiredTokenSignsOut() {
        String token = TestServer.login(context);
        assertTrue(CommonUtil.isLogin(context));
        // Completing task 91 for the new user is expected to raise the score to 5, polled through
        // getMyInfo.
        CommonUtil.CompleteTask(context, 91);
        TestServer.waitFor(() -> TestServer.me(context, token).getScore() == 5);

        // With a bad token, opening the player for video 101 makes a signed-in request whose
        // rejection signs the user out.
        UserInfoManager.getInstance(context).setToken("expired");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).putExtra("id", 101)).setup().get();
        TestServer.waitFor(() -> !CommonUtil.isLogin(context));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // Releases the player the activity started, so it does not linger into later tests.
        Jzvd.releaseAllVideos();
    }

    /**
     * Starts the request, ignores the returned Call, and hands back the Answer to wait on.
     */
    private static Answer answerOf(java.util.function.Function<Answer, Call> request) {
        Answer answer = new Answer();
        request.apply(answer);
        return answer;
    }
}
