/*
 * Drives the launch screen under Robolectric against the local test server and covers each answer
 * its permission request can get. With permissions granted, a splash ad is loaded and the main
 * screen opens after a delay. With permissions denied, the main screen opens at once while a
 * countdown label runs and can be clicked. With an interrupted request, the main screen opens and
 * no ad appears. A last case seeds stored ids to check that they are used first and then replaced
 * by fetched ones. Delayed work runs only when a test advances the main looper.
 */
package com.video.meng.guo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.video.meng.guo.TestServer;
import com.video.meng.guo.app.MyApplication;
import com.video.meng.guo.home.MainActivity;
import com.video.meng.library.Util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Only the two granting tests mark these permissions as held before the activity is built; the
     * other tests grant none, so they can wait for the activity's own permission request.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Runs every main-looper task due within the next millis of simulated time, so posted delays
     * fire without real waiting.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling this twice checks two
     * separate starts; if nothing was started, the null intent fails with a NullPointerException
     * rather than an assertion message.
     */
    private static void assertStartedMain(LaunchActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grantedShowsSplashAdThenMain() {
        shadowOf(app).grantPermissions(PERMS);
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertSame(app, MyApplication.getApplication());
        // The ad layout gaining a child is the sign that the splash ad view was attached.
        TestServer.waitFor(() -> a.mAdLayout.getChildCount() > 0);
        assertEquals("m1001", SpUtil.getString(a, "mediaId"));
        // Nothing is started until simulated time passes; idle(3000) then runs out the delay that
        // leads to the main screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(3000);
        assertStartedMain(a);
    }

    @Test
    public void deniedGoesToMainAndLaunchAdCountsDown() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        TestServer.waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest req = shadow.getLastRequestedPermission();
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Refuses every permission, with a result array the same length as the requested one.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertStartedMain(a);
        TestServer.waitFor(() -> {
            // Each check advances 200 ms, so the countdown can move between checks.
            idle(200);
            // The pattern needs the label, one space and exactly one digit, so it only matches
            // once the countdown text has been written.
            return a.tvAdSecond.getText().toString().matches("跳过 \\d");
        });
        // A second main-screen intent after this click shows that the countdown label starts the
        // main screen again.
        a.tvAdSecond.performClick();
        assertStartedMain(a);
    }

    /** Android answers a request interrupted by a second one with empty arrays: cancelled, not granted. */
    @Test
    public void interruptedRequestGoesToMainWithoutSplashAd() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        TestServer.waitFor(() -> shadow.getLastRequestedPermission() != null);
        int requestCode = shadow.getLastRequestedPermission().requestCode;
        TestServer.waitFor(() -> {
            idle(200);
            // Waiting for this toast makes sure the activity has already reacted to the
            // interrupted request before the empty result is delivered.
            return "请重新赋予应用权限".equals(ShadowToast.getTextOfLatestToast());
        });
        a.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        assertStartedMain(a);
        idle(3000);
        // Even after three seconds of simulated time, no ad view has been added.
        assertEquals(0, a.mAdLayout.getChildCount());
    }

    @Test
    public void laterStartUsesCachedIdsAndRefreshesThem() {
        // Seeding both stored ids is what makes this a later start rather than a first one.
        SpUtil.setString(app, "mediaId", "m0");
        SpUtil.setString(app, "splashID", "s0");
        shadowOf(app).grantPermissions(PERMS);
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // the ad SDK starts on its own thread, from the cached ids, before the ids are fetched again
        TestServer.waitFor(() -> a.mAdLayout.getChildCount() == 1);
        // mediaId moves from the seeded "m0" to the server's "m1001" once the fetch completes.
        TestServer.waitFor(() -> "m1001".equals(SpUtil.getString(a, "mediaId")));
        idle(3000);
        assertStartedMain(a);
    }
}
