/*
 * Starts three home-category requests through OkHttpTask, each taking a type id and an order, and
 * returns the Call so the caller can cancel it. Each callback forwards the raw response string
 * only when the presenter's view reference still holds a HomeTypeFragment. Otherwise the result is
 * dropped. Banner and list requests share one failure callback, while the change request has
 * separate success and failure callbacks.
 */
package com.video.meng.guo.presenter;

import android.content.Context;
import android.util.Log;

import com.video.meng.guo.base.BaseFragment;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.home.pageOne.HomeTypeFragment;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;

import okhttp3.Call;

public class HomeTypePresenter extends BasePresenter<BaseFragment> {
    /**
     * Returns a new presenter on each call, so no state is shared between callers.
     */
    public static HomeTypePresenter getInstance() {
        return new HomeTypePresenter();
    }

    public Call getHomeTypeBanner(Context context, int typeId, int order) {
        return OkHttpTask.getHomeContentData(context, typeId, order, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.e("接口调试", "https://video.example/api.php/vod/top2 result=" + result);
                // The guard covers a presenter that was never attached, a view that is gone, and a
                // view of another type. In every one of these cases nothing is delivered.
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getBannerSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Banner failures reach the same method as list failures, so the fragment receives
                // only the error message and cannot tell which request failed.
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getDataFailCallBack(errorMsg);
                }
            }
        });
    }

    public Call getHomeTypeData(Context context, int typeId, int order) {
        // Logs the type id and order before the request is sent.
        Log.e("接口调试", "https://video.example/api.php/vod/top2" +
                " type_id = " + typeId + ", order = " + order);
        return OkHttpTask.getHomeTypeData(context, typeId, order, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.e("接口调试", "https://video.example/api.php/vod/top2 result=" + result);
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getDataSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getDataFailCallBack(errorMsg);
                }
            }
        });
    }

    public Call getHomeContentChange(Context context, int typeId, int order) {
        // Used for the change request, whose results go to their own callbacks rather than the
        // list ones.
        return OkHttpTask.getHomeContentChange(context, typeId, order, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getDataChangeSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Change failures are kept separate so the fragment can handle them apart from
                // load failures.
                if (reference != null && reference.get() != null && reference.get() instanceof HomeTypeFragment) {
                    ((HomeTypeFragment) reference.get()).getDataChangeFailCallBack(errorMsg);
                }
            }
        });
    }


}
