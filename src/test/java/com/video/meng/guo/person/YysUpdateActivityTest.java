/*
 * Tests the upgrade button, whose dialog depends on the cached profile. With too few points, the
 * recharge dialog leads to the points purchase screen. With enough points, the upgrade dialog
 * upgrades on the server, finishes the screen with RESULT_OK and leaves 40 points. An open home
 * screen then refreshes the cached profile to that score. setUp logs in and caches the base info,
 * so each test starts signed in.
 */
package com.video.meng.guo.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.dialog.UpgradeYysDialog;
import com.video.meng.guo.dialog.YysRechargeDialog;
import com.video.meng.guo.home.MainActivity;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.member.ChargeIntegralActivity;
import com.video.meng.guo.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YysUpdateActivityTest {
    private Context ctx;
    private String token;

    @Before
    public void setUp() {
        TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
        token = TestServer.login(ctx);
        CommonUtil.setBaseInfoData(ctx, TestServer.call(cb -> OkHttpTask.getBaseInfo(ctx, cb)));
    }

    /**
     * Reloads the cached profile from the server before the screen is built, so the screen sees
     * the current score. It then checks which dialog class the button opened and presses that
     * dialog's positive button.
     */
    private YysUpdateActivity clickUpgrade(Class<?> dialogClass) {
        CommonUtil.setMyInfoData(ctx, TestServer.call(cb -> OkHttpTask.getMyInfo(ctx, token, cb)));
        YysUpdateActivity a = Robolectric.buildActivity(YysUpdateActivity.class).setup().get();
        a.findViewById(R.id.btnUpgrade).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogClass.isInstance(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void tooFewPointsLeadToRecharge() {
        YysUpdateActivity a = clickUpgrade(YysRechargeDialog.class);
        assertEquals(ChargeIntegralActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enoughPointsUpgradeOnTheServerAndHomeRefreshesTheCachedScore() {
        // Adds points through a confirmed payment and then spends some on item 105, which sets the
        // score the upgrade then lowers to 40.
        TestServer.call(cb -> OkHttpTask.confirmPay(ctx, token, "p100", cb));
        TestServer.call(cb -> OkHttpTask.buyVideo(ctx, token, 105, cb));
        // The home screen is kept alive through the upgrade so it can refresh the cached profile;
        // it is destroyed at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        YysUpdateActivity a = clickUpgrade(UpgradeYysDialog.class);
        TestServer.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(40, TestServer.me(ctx, token).getScore(), 0);
        // The cached profile JSON is updated asynchronously, so the test waits until its score
        // matches the server's 40.
        TestServer.waitFor(() -> new Gson().fromJson(CommonUtil.getMyInfoData(ctx), MyInfoBean.class).getResult().getScore() == 40);
        // A new screen built on the refreshed cache opens the recharge dialog, so 40 points are
        // too few for another upgrade.
        Robolectric.buildActivity(YysUpdateActivity.class).setup().get().findViewById(R.id.btnUpgrade).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof YysRechargeDialog);
        home.destroy();
    }
}
