/*
 * Sends one filtered video request with a type id, page and four filter strings. It returns the
 * Call, and forwards the raw response to SiftingVideoActivity only when that activity is still
 * attached as the view.
 */
package com.video.meng.guo.presenter;

import android.content.Context;
import android.util.Log;

import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.search.SiftingVideoActivity;

import okhttp3.Call;

public class SiftingVideoPresenter extends BasePresenter<BaseActivity> {

    /**
     * Each call creates a new presenter instance.
     */
    public static SiftingVideoPresenter getInstance() {
        return new SiftingVideoPresenter();
    }

    public Call getSiftingData(Context context, int typeId, int page, String type, String area, String year, String order) {
        return OkHttpTask.getSiftingData(context, typeId, page, type, area, year, order,new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.e("筛选的数据", "筛选的数据 = " + result);
                // The response is logged in full, then delivered only if the held view is a live
                // SiftingVideoActivity.
                if (reference != null && reference.get() != null && reference.get() instanceof SiftingVideoActivity) {
                    ((SiftingVideoActivity) reference.get()).getDataSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures are dropped when the activity is no longer attached.
                if (reference != null && reference.get() != null && reference.get() instanceof SiftingVideoActivity) {
                    ((SiftingVideoActivity) reference.get()).getDataFailCallBack(errorMsg);
                }
            }
        });
    }
}
