/*
 * Builds advert and favourite requests against Constant.host() and sends them through the shared
 * OkHttpRequestManager. Each method returns the Call so callers can cancel it. Every request
 * converts the manager's ReqCallBack into the simpler OnRequestListener through callBack(),
 * passing success bodies and error messages along unchanged.
 */
package com.video.meng.guo.utils;

import android.content.Context;

import com.video.meng.guo.config.Constant;
import com.video.meng.guo.http.OkHttpRequestManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Advert and collection requests, answered through OnRequestListener.
 */
public class DataUtil {

    public static Call getAdvert(Context context, String adType, OnRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        // The advert lookup is a GET, with the advert type sent as the position parameter.
        params.put("position", adType);
        return OkHttpRequestManager.getInstance().get(Constant.host() + "advert", params, callBack(listener));
    }

    public static Call collectAdd(Context context, String token, int videoId, OnRequestListener listener) {
        // The int id is turned into a string, so add and delete share one form-building path.
        return collect("collect/add", token, String.valueOf(videoId), listener);
    }

    public static Call collectDelete(Context context, String token, String videoId, OnRequestListener listener) {
        return collect("collect/delete", token, videoId, listener);
    }

    /**
     * Add and delete differ only in path. Both POST token and id as form parameters.
     */
    private static Call collect(String path, String token, String videoId, OnRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", videoId);
        return OkHttpRequestManager.getInstance().post(Constant.host() + path, params, callBack(listener));
    }

    /**
     * The listener is called without a null check, so every caller must pass one.
     */
    private static OkHttpRequestManager.ReqCallBack<String> callBack(OnRequestListener listener) {
        return new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                listener.onFail(errorMsg);
            }
        };
    }

    public interface OnRequestListener {
        void onSuccess(String data);

        void onFail(String msg);
    }
}
