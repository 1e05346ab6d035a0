package com.video.meng.guo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.stub.server.ApiServer;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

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
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (server == null) {
            server = ApiServer.start(0, 0);
        }
        System.setProperty("meng.api.host", "http://127.0.0.1:" + server.getHttpPort() + "/api.php/");
        System.setProperty("meng.danmu.url", "ws://127.0.0.1:" + server.getWsPort());
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
