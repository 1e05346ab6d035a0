/*
 * Wraps the ad SDK: initSSPSdk starts it with the media id, and the two request methods ask an
 * AdClient built on the given Activity for a template ad or a video feed ad, then put the returned
 * view into the caller's container. The id fields are public and mutable, and each method that
 * reads one first restores its fixed default when it is empty. Results arrive only through
 * AdLoadAdapter callbacks, so the container stays as it was until one fires.
 */
package com.video.meng.guo.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youxiao.ssp.ad.bean.SSPAd;
import com.youxiao.ssp.ad.core.AdClient;
import com.youxiao.ssp.ad.listener.AdLoadAdapter;
import com.youxiao.ssp.core.SSPSdk;

public class SSPUtil {
    public static String MEDIA_ID = "YOUR_SSP_MEDIA_ID";
    public static String INTER_AD_ID = "3560";
    public static String BANNER_AD_ID = "1983";
    public static String SPLASH_AD_ID = "3561";
    public static String REWARD_VIDEO_AD_ID = "1028";
    public static String FULL_SCREEN_VIDEO = "9128";
    public static String FEED_AD_ID = "2351";
    public static String VIDEO_FEED_AD_ID = "8517";
    public static String TEMPLATE_AD_ID = "8461";

    /**
     * 初始化SSP广告SDK
     */
    public static void initSSPSdk(Context context) {
        SSPSdk.isInit();

        // An empty media id is replaced by the default before being passed to init.
        if (TextUtils.isEmpty(SSPUtil.MEDIA_ID)) {
            SSPUtil.MEDIA_ID = "YOUR_SSP_MEDIA_ID";
        }
        // The application context is passed so the SDK keeps no reference to a short-lived
        // Activity or other context.
        SSPSdk.init(context.getApplicationContext(), SSPUtil.MEDIA_ID, "mengguo", true);
        Log.e("广告调试", "MEDIA_ID=" + SSPUtil.MEDIA_ID);
    }


    // 展示模板广告
    public static void setStremAdvert(Activity activity, ViewGroup vAdvert) {
        // Uses false, so the ad view keeps its own layout params.
        setStremAdvert(activity, vAdvert, false);
    }

    // isFixParent 是否让广告视图填满父布局
    public static void setStremAdvert(final Activity activity, final ViewGroup vAdvert, boolean isFixParent) {
        // An empty template id is set back to its default before the request.
        if (TextUtils.isEmpty(SSPUtil.TEMPLATE_AD_ID)) {
            SSPUtil.TEMPLATE_AD_ID = "8461";
        }
        Log.e("广告调试", "信息流 = " + SSPUtil.TEMPLATE_AD_ID);
        AdClient client = new AdClient(activity);
        client.requestExpressAd(SSPUtil.TEMPLATE_AD_ID, new AdLoadAdapter() {
            @Override
            public void onAdShow(SSPAd ad) {
                super.onAdShow(ad);
            }

            @Override
            public void onAdLoad(SSPAd ad) {
                super.onAdLoad(ad);
                // The callback can arrive after the Activity has closed; nothing is added then.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                View view = ad.getView();
                if (view != null) {
                    // When isFixParent is true, the ad view is given MATCH_PARENT in both
                    // directions so it fills the container.
                    if (isFixParent) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // Clearing first makes a repeated load replace the previous ad instead of
                    // stacking a second view.
                    vAdvert.removeAllViews();
                    vAdvert.addView(view);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // On failure the whole container is hidden, posted to the UI thread, so no empty
                // space is left where the ad would be.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vAdvert.setVisibility(View.GONE);
                    }
                });

            }
        });
    }


    // -----------------------模板视频信息流-------------------------

    public static void requestVideoFeedAd(final Activity activity, final FrameLayout contentLayout) {
        // Unlike the template ad, nothing checks whether the Activity is finishing before the
        // loaded view is added; a load without a view adds nothing.
        AdClient client = new AdClient(activity);
        // An empty video feed id is set back to its default before the request.
        if (TextUtils.isEmpty(SSPUtil.VIDEO_FEED_AD_ID)) {
            SSPUtil.VIDEO_FEED_AD_ID = "8517";
        }
        Log.e("广告调试", "模板视频信息流 = " + SSPUtil.VIDEO_FEED_AD_ID);
        client.requestExpressDrawFeedAd(SSPUtil.VIDEO_FEED_AD_ID, new AdLoadAdapter() {
            @Override
            public void onAdLoad(SSPAd ad) {
                super.onAdLoad(ad);
                if (ad.getView() == null) {
                    return;
                }
                // Replaces any earlier content, so a repeated request shows only the newest ad.
                contentLayout.removeAllViews();
                contentLayout.addView(ad.getView());
            }
        });
    }


}
