// Stand-in for social sharing (Wechat, QQ, Weibo apps): answers onError unless a test makes it complete.
package com.stub.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SocialShare {
    private static boolean complete;

    public interface Callback {
        void onComplete(String platform);

        void onError();
    }

    public static void share(Activity activity, String platform, String title, String url, String imageUrl, String text, Callback cb) {
        boolean result = complete;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result) {
                cb.onComplete(platform);
            } else {
                cb.onError();
            }
        });
    }

    public static void setCompleteForTest(boolean completeForTest) {
        complete = completeForTest;
    }
}
