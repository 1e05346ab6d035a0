// Stand-in for the youxiao SSP ad SDK (ad service): reward video callbacks, each a no-op to override.
package com.youxiao.ssp.ad.listener;

import com.youxiao.ssp.ad.bean.SSPAd;

public class RewardVideoAdAdapter {
    public void loadRewardAdSuc(SSPAd ad) {
    }

    public void playRewardVideoCompleted(int adPosId) {
    }

    public void onReward(int adPosId) {
    }

    public void loadRewardAdFail(String msg) {
    }

    public void loadRewardVideoFail(int errorCode, int adPosId) {
    }
}
