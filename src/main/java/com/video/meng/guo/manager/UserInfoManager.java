/*
 * Wraps the user_info preferences file. Each getter reads one key with a default (an empty string,
 * or false for vip), and each setter writes one key with apply, which saves in the background.
 * clearUserInfo removes every key in one edit, after which getToken returns an empty string.
 */
package com.video.meng.guo.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token and profile, kept in SharedPreferences.
 */
public class UserInfoManager {
    private static UserInfoManager instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private UserInfoManager(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        // The instance is rebuilt when the caller's application context differs from the stored
        // one; only the application context is kept, so any context from the app may be passed.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UserInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public boolean isVIP() {
        return prefs.getBoolean("vip", false);
    }

    public void setIsVIP(boolean vip) {
        prefs.edit().putBoolean("vip", vip).apply();
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString("user_name", userName).apply();
    }

    public void setHeadImg(String headImg) {
        prefs.edit().putString("head_img", headImg).apply();
    }

    public void setUId(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public void clearUserInfo() {
        prefs.edit().clear().apply();
    }
}
