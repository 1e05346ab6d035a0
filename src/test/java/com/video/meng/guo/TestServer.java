package com.video.meng.guo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import com.stub.server.ApiServer;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts the stand-in server once per Robolectric sandbox and points the app at it.
 */
public final class TestServer {
    private static ApiServer server;

    /**
     * Also switches ButterKnife's click debounce back on: it is one static flag re-enabled by a
     * main looper task, which Robolectric drops between tests.
     */
    public static synchronized ApiServer start() {
        try {
            // The field name must match ButterKnife's private static flag, or this throws.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // The server is created once per class loader. Later calls reuse it and only reset the
        // properties below, so a test that pointed the host elsewhere can call start() again to
        // restore it.
        if (server == null) {
            server = ApiServer.start(0, 0);
        }
        // The ports are read back from the server rather than fixed.
        System.setProperty("meng.api.host", "http://127.0.0.1:" + server.getHttpPort() + "/api.php/");
        System.setProperty("meng.danmu.url", "ws://127.0.0.1:" + server.getWsPort());
        return server;
    }

    /**
     * Runs one app request and waits for its answer: the body, or "failed: " and the message.
     */
    public static String call(Consumer<OkHttpRequestManager.ReqCallBack<String>> request) {
        // A one-element array lets the callback store its answer. null means no answer has arrived
        // yet.
        String[] out = new String[1];
        request.accept(new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                out[0] = result;
            }

            @Override
            public void onReqFailed(String errorMsg) {
                out[0] = "failed: " + errorMsg;
            }
        });
        // Callbacks arrive on the main looper, so waiting has to run that looper; sleeping alone
        // would never see the answer.
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /**
     * Signs a new user in and keeps the token as the login screen does.
     */
    public static String login(Context context) {
        // The nanoTime suffix makes a new account on every call, so tests never share a user or
        // its points.
        String json = call(cb -> OkHttpTask.login(context, "u" + System.nanoTime(), "pw", cb));
        String token = JSON.parseObject(json).getString("token");
        UserInfoManager.getInstance(context).setToken(token);
        return token;
    }

    public static MyInfoBean.ResultBean me(Context context, String token) {
        return new Gson().fromJson(call(cb -> OkHttpTask.getMyInfo(context, token, cb)), MyInfoBean.class).getResult();
    }

    /**
     * Runs the main looper, its clock moving as the real one does, until the condition holds; fails
     * after 15 s. A paused frame only runs when the clock moves, and until then holds back the
     * answers posted to the main thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            // Idling moves the paused looper's clock, while the sleep gives the network threads
            // real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
