package com.video.meng.guo.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;

import java.util.function.Consumer;

/**
 * Runs one app request against the stand-in and waits for its answer.
 */
public final class Sync {
    public static String call(Consumer<OkHttpRequestManager.ReqCallBack<String>> request) {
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
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Signs a new user in and keeps the token as the login screen does. */
    public static String login(Context ctx) {
        String json = call(cb -> OkHttpTask.login(ctx, "u" + System.nanoTime(), "pw", cb));
        String token = JsonParser.parseString(json).getAsJsonObject().get("token").getAsString();
        UserInfoManager.getInstance(ctx).setToken(token);
        return token;
    }

    public static MyInfoBean.ResultBean me(Context ctx, String token) {
        return new Gson().fromJson(call(cb -> OkHttpTask.getMyInfo(ctx, token, cb)), MyInfoBean.class).getResult();
    }
}
