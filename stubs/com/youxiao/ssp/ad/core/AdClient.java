// Stand-in for the youxiao SSP ad SDK (ad service): no network; fills each slot with a placeholder view, callbacks on the main thread.
package com.youxiao.ssp.ad.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youxiao.ssp.ad.bean.SSPAd;
import com.youxiao.ssp.ad.listener.AdLoadAdapter;
import com.youxiao.ssp.ad.listener.RewardVideoAdAdapter;

public class AdClient {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdClient(Activity activity) {
        this.activity = activity;
    }

    public void requestExpressAd(String id, AdLoadAdapter listener) {
        load(id, listener, null);
    }

    public void requestExpressDrawFeedAd(String id, AdLoadAdapter listener) {
        load(id, listener, null);
    }

    public void requestSplashAd(ViewGroup container, String id, AdLoadAdapter listener) {
        load(id, listener, container);
    }

    public void requestFullScreenVideoAd(String id, AdLoadAdapter listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onError(-1, "empty ad id");
                return;
            }
            SSPAd ad = new SSPAd(placeholder());
            listener.onAdLoad(ad);
            listener.onAdDismiss(ad);
        });
    }

    public void requestRewardAd(String id, RewardVideoAdAdapter listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.loadRewardAdFail("empty ad id");
                return;
            }
            int pos;
            try {
                pos = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                pos = 0;
            }
            listener.loadRewardAdSuc(new SSPAd(placeholder()));
            listener.playRewardVideoCompleted(pos);
            listener.onReward(pos);
        });
    }

    private void load(String id, AdLoadAdapter listener, ViewGroup container) {
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onError(-1, "empty ad id");
                return;
            }
            SSPAd ad = new SSPAd(placeholder());
            if (container == null) {
                listener.onAdLoad(ad);
                listener.onAdShow(ad);
                return;
            }
            container.removeAllViews();
            container.addView(ad.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(ad);
            handler.postDelayed(() -> listener.onAdDismiss(ad), 3000);
        });
    }

    private TextView placeholder() {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF607D8B);
        view.setMinHeight(200);
        return view;
    }
}
