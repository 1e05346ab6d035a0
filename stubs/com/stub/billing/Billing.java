// Stand-in for the payment service (VIP membership, points recharge): answers unpaid unless a test sets it paid.
package com.stub.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Billing {
    private static boolean paid;

    public interface PayCallback {
        void onPayResult(boolean paid, String msg);
    }

    public static void pay(Activity activity, String productId, int price, PayCallback cb) {
        boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> cb.onPayResult(result, result ? "支付成功" : "未支付"));
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
