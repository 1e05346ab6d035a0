/*
 * Checks the VIP and points purchase screens against the test server and a billing class whose
 * paid flag the tests switch. Each screen loads three price rows, and the first row is the one
 * bought. Before login, a click opens the login screen. After login, an unpaid purchase is refused
 * in both screens and leaves VIP status and score at zero. A paid recharge is confirmed to the
 * server and raises the score by 100.
 */
package com.video.meng.guo.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stub.billing.Billing;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VIPMemberActivityTest {
    private Context ctx;

    @Before
    public void setUp() {
        TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the screen of the given class and waits for its three price rows; the bound accepts
     * subclasses, so ChargeIntegralActivity goes through the same helper.
     */
    private LinearLayout prices(Class<? extends VIPMemberActivity> cls, String firstRow) {
        LinearLayout rows = Robolectric.buildActivity(cls).setup().get().findViewById(R.id.ll_price);
        TestServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals(firstRow, ((TextView) rows.getChildAt(0)).getText().toString());
        return rows;
    }

    private void buyFirst(LinearLayout rows, String toast) {
        // Clearing toasts first stops the wait from matching a stale toast left by an earlier
        // purchase.
        ShadowToast.reset();
        rows.getChildAt(0).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidPurchaseLeavesVipAndPointsUnchanged() {
        LinearLayout vip = prices(VIPMemberActivity.class, "首月VIP ¥30");
        vip.getChildAt(0).performClick();
        // With no login yet, the click opens the login screen instead of starting a purchase.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String token = TestServer.login(ctx);
        buyFirst(vip, "未支付");
        buyFirst(prices(ChargeIntegralActivity.class, "100积分 ¥10"), "未支付");
        MyInfoBean.ResultBean me = TestServer.me(ctx, token);
        assertFalse(me.isVIP());
        // The score is compared as a double with zero tolerance.
        assertEquals(0, me.getScore(), 0);
    }

    @Test
    public void paidRechargeIsConfirmedToTheServer() {
        String token = TestServer.login(ctx);
        // The paid flag is set through a static call, so finally switches it back even if the
        // purchase fails, leaving later tests with unpaid purchases.
        Billing.setPaidForTest(true);
        try {
            buyFirst(prices(ChargeIntegralActivity.class, "100积分 ¥10"), "充值成功");
        } finally {
            Billing.setPaidForTest(false);
        }
        // 100 is the amount in the first row's label, now read back from the server.
        assertEquals(100, TestServer.me(ctx, token).getScore(), 0);
    }
}
