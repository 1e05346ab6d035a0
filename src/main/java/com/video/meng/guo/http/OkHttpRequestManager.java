/*
 * Keeps one shared OkHttpClient (10 s connect, 20 s read) behind a lazily created singleton. get
 * turns the parameters into query arguments and post turns them into a form body, and both go
 * through enqueue. enqueue runs the call on OkHttp's threads and reads the body there, then
 * deliver hands the callback to the main looper. Cancellation is checked only when that callback
 * is about to run.
 */
package com.video.meng.guo.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's requests and hands each result to its callback on the main thread. A 2xx answer
 * is a success whatever its "code"; any other status or an IO error is a failure. A cancelled call
 * reports nothing.
 */
public class OkHttpRequestManager {
    private static OkHttpRequestManager instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that threads calling at the same moment cannot build two clients.
     */
    public static synchronized OkHttpRequestManager getInstance() {
        if (instance == null) {
            instance = new OkHttpRequestManager();
        }
        return instance;
    }

    public Call get(String url, Map<String, String> params, ReqCallBack<String> callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread,
        // before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values go out as empty strings, so {id=5, token=null} becomes ?id=5&token=.
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    public Call post(String url, Map<String, String> params, ReqCallBack<String> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private Call enqueue(Request request, ReqCallBack<String> callBack) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> callBack.onReqFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the background thread before the status check, so an
                // error body can still supply its message.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    deliver(call, () -> callBack.onReqSuccess(body));
                } else {
                    // The default message is the status, for example "HTTP 404". A JSON body with
                    // a non-null msg replaces it, and a body that does not parse keeps the
                    // default.
                    String msg = "HTTP " + response.code();
                    try {
                        String bodyMsg = JSONObject.parseObject(body).getString("msg");
                        if (bodyMsg != null) {
                            msg = bodyMsg;
                        }
                    } catch (Exception ignored) {
                    }
                    // Copied into an effectively final local so the lambda can capture it.
                    String errorMsg = msg;
                    deliver(call, () -> callBack.onReqFailed(errorMsg));
                }
            }
        });
        return call;
    }

    private void deliver(Call call, Runnable runnable) {
        handler.post(() -> {
            // The check runs on the main thread when the posted task runs, so a cancel made on the
            // main thread before then drops the result even after the response has arrived.
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }
}
