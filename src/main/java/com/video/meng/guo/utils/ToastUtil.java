/*
 * Shows short toasts through MyApplication's context from any thread. On the main thread the toast
 * is shown directly, and from any other thread it is posted to a main-looper Handler, because a
 * Toast needs a Looper thread.
 */
package com.video.meng.guo.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.video.meng.guo.app.MyApplication;

/**
 * Short toasts on the main thread with the application context.
 */
public class ToastUtil {
    public static void showMsgToast(String msg) {
        Runnable show = () -> Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showMsgToast(int stringRes) {
        showMsgToast(MyApplication.getContext().getString(stringRes));
    }
}
