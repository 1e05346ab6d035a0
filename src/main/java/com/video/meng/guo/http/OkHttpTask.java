/*
 * Maps each API action to a path under Constant.host() and an ordered parameter map, then sends it
 * through the shared request manager as GET or POST. Parameters come from params as alternating
 * keys and values. The token is either passed in by the caller or read from UserInfoManager in the
 * methods that take only a context. analyticHtmlToVideoNew is the one call that uses its url as
 * given, without the host.
 */
package com.video.meng.guo.http;

import android.content.Context;

import com.video.meng.guo.config.Constant;
import com.video.meng.guo.manager.UserInfoManager;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The app's requests to its API host; each returns its Call so the caller can cancel it.
 */
public class OkHttpTask {

    /**
     * Reads the arguments two at a time: a String key at each even index and its value at the
     * next. A null value becomes "" and any other value becomes String.valueOf(value), so
     * params("id", 7, "pid", null) gives {id=7, pid=}. An odd count throws
     * ArrayIndexOutOfBoundsException, and LinkedHashMap keeps the argument order in the query or
     * form.
     */
    private static Map<String, String> params(Object... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        return map;
    }

    /**
     * The path is joined to Constant.host() by plain concatenation, so any separator between them
     * has to come from host().
     */
    private static Call get(String path, Map<String, String> params, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return OkHttpRequestManager.getInstance().get(Constant.host() + path, params, callBack);
    }

    private static Call post(String path, Map<String, String> params, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return OkHttpRequestManager.getInstance().post(Constant.host() + path, params, callBack);
    }

    /**
     * Read from preferences each time; with no one signed in this is an empty string, and it is
     * sent as it is.
     */
    private static String token(Context context) {
        return UserInfoManager.getInstance(context).getToken();
    }

    public static Call getSSPInfo(Context context, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("app/ssp", params(), callBack);
    }

    public static Call getBaseInfo(Context context, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("app/base_info", params(), callBack);
    }

    public static Call getNavigation(Context context, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("app/navigation", params(), callBack);
    }

    public static Call login(Context context, String userName, String password, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("user/login", params("user_name", userName, "password", password), callBack);
    }

    /**
     * Takes the token from the caller, unlike rewardAdvert and the comment calls, which read the
     * stored one themselves.
     */
    public static Call getMyInfo(Context context, String token, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("user/info", params("token", token), callBack);
    }

    public static Call getVIPInfo(Context context, String token, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("user/vip_info", params("token", token), callBack);
    }

    public static Call confirmPay(Context context, String token, String productId, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("user/pay", params("token", token, "product_id", productId), callBack);
    }

    public static Call upgradeYys(Context context, String token, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("user/upgrade_provider", params("token", token), callBack);
    }

    public static Call completeTask(Context context, String token, int taskId, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // The int taskId is sent as its decimal string.
        return post("user/task", params("token", token, "task_id", taskId), callBack);
    }

    public static Call rewardAdvert(Context context, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("user/reward_advert", params("token", token(context)), callBack);
    }

    public static Call getHomeContentData(Context context, int typeId, int order, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // These three home-content calls send the same parameters and differ only in path; the
        // home page passes its change counter as order to vod/change.
        return get("vod/banner", params("type_id", typeId, "order", order), callBack);
    }

    public static Call getHomeTypeData(Context context, int typeId, int order, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("vod/top2", params("type_id", typeId, "order", order), callBack);
    }

    public static Call getHomeContentChange(Context context, int typeId, int order, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("vod/change", params("type_id", typeId, "order", order), callBack);
    }

    public static Call getHomePageOne(Context context, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("vod/home", params(), callBack);
    }

    public static Call getSiftingData(Context context, int typeId, int page, String type, String area, String year, String order,
                                      OkHttpRequestManager.ReqCallBack<String> callBack) {
        // The type argument goes out under the key "class", and null filters are sent as empty
        // strings.
        return get("vod/list", params("type_id", typeId, "page", page, "class", type, "area", area, "year", year, "order", order), callBack);
    }

    public static Call searchVideo(Context context, String keyword, int page, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // The keyword is sent under the key "wd".
        return get("vod/search", params("wd", keyword, "page", page), callBack);
    }

    public static Call getVideoDetail(Context context, String url, int videoId, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // Here url is a path under the host, not a full address; the stored token is added to it.
        return get(url, params("id", videoId, "token", token(context)), callBack);
    }

    public static Call getActors(Context context, int id, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("vod/actors", params("id", id), callBack);
    }

    public static Call getCommentList(Context context, int id, int page, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return get("comment/list", params("id", id, "page", page, "token", token(context)), callBack);
    }

    public static Call publishComment(Context context, String token, int id, String content, int parentId,
                                      OkHttpRequestManager.ReqCallBack<String> callBack) {
        // The parent comment id is sent as "pid".
        return post("comment/add", params("token", token, "id", id, "content", content, "pid", parentId), callBack);
    }

    public static Call sendZan(Context context, String commentId, String type, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("comment/zan", params("comment_id", commentId, "type", type, "token", token(context)), callBack);
    }

    public static Call requestDanmuList(Context context, int id, int episodeId, int page, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // episodeId is sent under the key "episode".
        return get("danmu/list", params("id", id, "episode", episodeId, "page", page), callBack);
    }

    public static Call saveDanmu(Context context, int id, int time, String content, String token, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("danmu/save", params("id", id, "time", time, "content", content, "token", token), callBack);
    }

    public static Call getRsaVideoJson(Context context, String url, String playCode, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // playCode is sent under the key "player_code".
        return get("vod/parse_address", params("url", url, "player_code", playCode), callBack);
    }

    public static Call analyticHtmlToVideoNew(Context context, String url, String pageUrl, OkHttpRequestManager.ReqCallBack<String> callBack) {
        // The url is used as given, without Constant.host(), and the page address is sent as its
        // url parameter.
        return OkHttpRequestManager.getInstance().get(url, params("url", pageUrl), callBack);
    }

    public static Call buyVideo(Context context, String token, int videoId, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("vod/buy", params("token", token, "id", videoId), callBack);
    }

    public static Call getMovieFree(Context context, String token, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("vod/share_free", params("token", token), callBack);
    }

    public static Call filmFeedback(Context context, String token, String name, String note, OkHttpRequestManager.ReqCallBack<String> callBack) {
        return post("feedback/film", params("token", token, "name", name, "note", note), callBack);
    }
}
