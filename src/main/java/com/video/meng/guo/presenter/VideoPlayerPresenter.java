/*
 * Runs the network requests for the video player screen. Each public method passes its arguments
 * to one OkHttpTask request and returns the okhttp Call, so the caller can keep or cancel it. When
 * a request finishes, its callback reads the inherited reference. It forwards the raw response
 * string or error message to a matching VideoPlayerActivity method, but only if a view is present
 * and is that activity; otherwise the result is dropped. Danmu saving is the one path that reads
 * its own response instead of handing it to the view.
 */
package com.video.meng.guo.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.LogUtil;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;

import okhttp3.Call;

/**
 * The type parameter is BaseActivity, so the view held by reference can be any activity. Each
 * callback therefore checks instanceof VideoPlayerActivity before casting, and a presenter
 * attached to another activity delivers nothing.
 */
public class VideoPlayerPresenter extends BasePresenter<BaseActivity> {

    /**
     * Builds a new presenter on every call rather than returning a shared one, so each instance
     * has its own reference and needs its view set before results can be delivered.
     */
    public static VideoPlayerPresenter getInstance() {
        return new VideoPlayerPresenter();
    }


    /**
     * Fetches the user's own info with the given token; success and failure go to the activity's
     * my-info callbacks.
     */
    public Call getMyInfo(Context context, String token) {
        return OkHttpTask.getMyInfo(context, token, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The three-part check covers an unset reference, a view that is gone, and a view
                // of another type; any of these drops the result without notice.
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getMyInfoSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getMyInfoFailCallBack(errorMsg);
                }
            }
        });
    }

    public Call getVIPInfo(Context context, String token) {
        // Logs only whether the token is non-null and non-empty, never its value; an empty string
        // logs "token present = false".
        Log.e("获取vip页面数据", "token present = " + (token != null && !token.isEmpty()));
        return OkHttpTask.getVIPInfo(context, token, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The full response is logged before the view check, so it appears in the log even
                // when no activity receives it.
                Log.e("获取vip页面数据", "成功 result = " + result);
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getVipInfoSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Log.e("获取vip页面数据", "失败 errorMsg = " + errorMsg);
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getVipInfoFailCallBack(errorMsg);
                }
            }
        });
    }

    /**
     * type goes into the request, but autoPlay is never sent. The callback captures it and hands
     * it back with the result, so the activity knows whether to start playback once details
     * arrive.
     */
    public Call getVideoDetail(Context context, String url, int type, boolean autoPlay) {
        return OkHttpTask.getVideoDetail(context, url, type, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    // Logged inside the check, so the detail payload is logged only when an
                    // activity will receive it.
                    LogUtil.log_e("getVideoDetail:" + result);
                    ((VideoPlayerActivity) reference.get()).getDataSuccessCallBack(result, autoPlay);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getDataFailCallBack(errorMsg);
                }
            }
        });
    }

    /**
     * The request is built from the context alone, with no token or id passed here.
     */
    public Call rewardAdvert(Context context) {
        return OkHttpTask.rewardAdvert(context, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    LogUtil.log_e("激励视频奖励:" + result);
                    ((VideoPlayerActivity) reference.get()).rewardAdvertSuccess(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    public Call getActors(Context context, int id) {
        return OkHttpTask.getActors(context, id, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getActorsSuccessCallBack(result);
                }
            }

            // Failures share getDataFailCallBack with the video detail request, so the activity
            // cannot tell from that callback alone which of the two failed.
            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getDataFailCallBack(errorMsg);
                }
            }
        });
    }


    /**
     * page is passed through unchanged, so tracking which page comes next is up to the caller.
     */
    public Call getCommentList(Context context, int id, int page) {
        return OkHttpTask.getCommentList(context, id, page, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getCommentListSuccess(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).getCommentListFail(errorMsg);
                }
            }
        });
    }

    /**
     * page is forwarded as given; which window of danmu comes back is decided by the
     * request, not here.
     */
    public Call requestDanmuList(Context context, int id, int episodeId, int page) {
        return OkHttpTask.requestDanmuList(context, id, episodeId, page, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).requestDanmuListSuccess(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).requestDanmuListFail(errorMsg);
                }
            }
        });
    }

    /**
     * The token is read from UserInfoManager when the call is made rather than passed in, so a
     * login or logout before this call changes what is sent.
     */
    public Call saveDanmu(Context context, int id, int episodeId, String content) {
        String token = UserInfoManager.getInstance(context).getToken();
        return OkHttpTask.saveDanmu(context, id, episodeId, content, token, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply is parsed here instead of being forwarded. Only a code of 2002 has an
                // effect: it shows a toast asking the user to log in first. Any other code,
                // including success, gives no visible feedback from this method.
                JSONObject object = JSONObject.parseObject(result);
                if (object.getInteger("code").intValue() == 2002) {
                    ToastUtil.showMsgToast("请先登录");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * commentId and type are forwarded as strings; the reply goes back untouched for the activity
     * to interpret.
     */
    public Call sendZan(Context context, String commentId, String type) {
        return OkHttpTask.sendZan(context, commentId, type, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).sendZanSuccessResult(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).sendZanFailResult(errorMsg);
                }
            }
        });
    }


    /**
     * Only url and pageUrl go to the new-style parse request, and start is never sent. It is
     * captured and returned with the result so the activity can match the response to the value it
     * asked with.
     */
    public Call analyticHtmlToVideo(Context context, final String url, final int start, String pageUrl) {
        return OkHttpTask.analyticHtmlToVideoNew(context, url, pageUrl, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    LogUtil.log_e("analyticHtmlToVideo:" + result);
                    ((VideoPlayerActivity) reference.get()).analyticHtmlSuccessCallBack(start, result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failure is logged before the view check, so parse errors are recorded even with
                // no activity attached.
                LogUtil.log_e("解析地址失败:" + errorMsg);
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).analyticHtmlFailCallBack(errorMsg);
                }
            }
        });
    }

    /**
     * Logs the target url and play code before sending both to getRsaVideoJson.
     */
    public Call getPassWordUrl(Context context, String url, String playCode) {
        LogUtil.log_e("解析地址: url = " + url + ", player_code = " + playCode);
        return OkHttpTask.getRsaVideoJson(context, url, playCode, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                LogUtil.log_e("getPassWordUrl:" + result);

                // The success callback always passes 0 as its first argument and the original url
                // as its last, so the activity gets back the url it asked about along with the
                // response.
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).passWordUrlSuccessCallBack(0,result, url);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LogUtil.log_e("解析地址失败---- :" + errorMsg);
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).passWordUrlFailCallBack(errorMsg);
                }
            }
        });
    }

    /**
     * Sends the token and video id for a purchase; the raw reply or error goes to the activity's
     * buy callbacks, which decide how to read it.
     */
    public Call buyVideo(Context context, String token, int videoId) {
        return OkHttpTask.buyVideo(context, token, videoId, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).buyVideoSuccessCallBack(result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (reference != null && reference.get() != null && reference.get() instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) reference.get()).buyVideoFailCallBack(errorMsg);
                }
            }
        });
    }

}
