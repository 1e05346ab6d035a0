/*
 * Static helpers over one private SharedPreferences file that holds three JSON strings. The class
 * also gives login state, taken from the token in UserInfoManager, and intents for a browser view
 * and for the login screen. Reads return an empty string when a key was never written. Writes use
 * apply(), so they are queued and not yet committed when the call returns.
 */
package com.video.meng.guo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.login.LoginActivity;
import com.video.meng.guo.manager.UserInfoManager;

/**
 * Cached server data (user info, base info, navigation), login state and page jumps.
 */
public class CommonUtil {
    private static final String PREFS = "common_data";

    /**
     * Every getter and setter goes through get and set, so all three keys share one file and one
     * mode.
     */
    private static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getMyInfoData(Context context) {
        return get(context, "my_info");
    }

    public static void setMyInfoData(Context context, String json) {
        set(context, "my_info", json);
    }

    public static String getBaseInfoData(Context context) {
        return get(context, "base_info");
    }

    public static void setBaseInfoData(Context context, String json) {
        set(context, "base_info", json);
    }

    public static String getNavigationData(Context context) {
        return get(context, "navigation");
    }

    public static void setNavigationData(Context context, String json) {
        set(context, "navigation", json);
    }

    public static void toWebPage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets callers pass a context that is not an Activity, such as the application.
        // startActivity throws ActivityNotFoundException when nothing can handle the URL.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports a finished task to the server, which adds its points; does nothing when logged out.
     */
    public static void CompleteTask(Context context, int taskId) {
        // Checked first so that no request goes out with a blank token. The result only reaches
        // the log, never the user.
        if (!isLogin(context)) {
            return;
        }
        OkHttpTask.completeTask(context, UserInfoManager.getInstance(context).getToken(), taskId, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                LogUtil.log_e("任务完成：" + result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LogUtil.log_e("任务失败：" + errorMsg);
            }
        });
    }

    public static boolean isLogin(Context context) {
        // Logged in here means only that a non-blank token is stored. The token is not checked
        // with the server.
        return !StringUtils.isNullOrBlank(UserInfoManager.getInstance(context).getToken());
    }

    public static void toLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
