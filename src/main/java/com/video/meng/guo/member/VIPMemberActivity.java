/*
 * Loads the packages the user can buy, using the current token, and draws one tappable row per
 * package. A purchase runs in two steps: the billing call first, then a server confirmation of the
 * package id, sent only when billing reports paid. getTitleRes and getPriceList are the two hooks
 * a subclass overrides to run the same flow over a different price list. Failed requests and
 * unpaid billing results end in a toast, and nothing is retried.
 */
package com.video.meng.guo.member;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.stub.billing.Billing;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.MsgBean;
import com.video.meng.guo.bean.VIPInfoBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.ToastUtil;

import java.util.ArrayList;

/**
 * VIP packages from getVIPInfo; buying one goes through billing and, once paid, is confirmed to
 * the server.
 */
public class VIPMemberActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_vip_member;
    }

    protected int getTitleRes() {
        return R.string.vip_title;
    }

    protected ArrayList<VIPInfoBean.PriceBean> getPriceList(VIPInfoBean.PriceDataBean data) {
        return data.getVip_price();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.video.xifan.R.id.tv_title)).setText(getTitleRes());
        // The request is sent even when the token is blank. The login check only happens later, in
        // pay.
        OkHttpTask.getVIPInfo(this, UserInfoManager.getInstance(this).getToken(), new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                VIPInfoBean bean = new Gson().fromJson(result, VIPInfoBean.class);
                // Gson returns null for an empty body, so this guard leaves the list empty and
                // shows no message.
                if (bean != null && bean.getData() != null) {
                    showPriceList(getPriceList(bean.getData()));
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }

    /**
     * Rows are appended, not replaced, so each call adds more. Each click lambda captures its own
     * priceBean, so a tap pays for exactly the package on that row.
     */
    private void showPriceList(ArrayList<VIPInfoBean.PriceBean> priceList) {
        LinearLayout llPrice = findViewById(R.id.ll_price);
        for (VIPInfoBean.PriceBean priceBean : priceList) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_screens_row, llPrice, false);
            row.setText(getString(R.string.price_row, priceBean.getName(), priceBean.getPrice()));
            row.setOnClickListener(view -> pay(priceBean));
            llPrice.addView(row);
        }
    }

    private void pay(VIPInfoBean.PriceBean priceBean) {
        // A logged-out user is sent to login instead of billing. The tap is not remembered, so the
        // user must tap the row again after logging in.
        if (!CommonUtil.isLogin(this)) {
            CommonUtil.toLoginPage(this);
            return;
        }
        // Package id and price go to billing. The callback's msg is shown only when paid is false.
        Billing.pay(this, priceBean.getId(), priceBean.getPrice(), (paid, msg) -> {
            if (!paid) {
                ToastUtil.showMsgToast(msg);
                return;
            }
            // The server is told of the purchase by package id with the current token. On success
            // the toast shows the msg field of the server's answer.
            OkHttpTask.confirmPay(this, UserInfoManager.getInstance(this).getToken(), priceBean.getId(), new OkHttpRequestManager.ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ToastUtil.showMsgToast(new Gson().fromJson(result, MsgBean.class).getMsg());
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.showMsgToast(errorMsg);
                }
            });
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
