/*
 * Loads the screen's data on every resume from two cached JSON strings. The user's info gives the
 * current score, and the base info gives the required provider_point and a background image, which
 * are shown on btnUpgrade and bgYys. The button's click handler compares score with provider_point
 * at click time. When the score is short it opens a recharge dialog that can lead to
 * ChargeIntegralActivity. Otherwise it opens an upgrade dialog whose confirm action sends the
 * upgradeYys request. A successful upgrade posts an EventBus event, returns RESULT_OK and closes
 * the screen, and requests still tracked in callSet are cancelled in onDestroy.
 */
package com.video.meng.guo.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.BaseInfoBean;
import com.video.meng.guo.bean.EventObject;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.dialog.UpgradeYysDialog;
import com.video.meng.guo.dialog.YysRechargeDialog;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.member.ChargeIntegralActivity;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.ToastUtil;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class YysUpdateActivity extends BaseActivity {
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(com.video.xifan.R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds every Call that updateYysApi starts so onDestroy can cancel it. It is created in
     * onCreate, before onResume can lead to any request.
     */
    private Set<Call> callSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callSet = new HashSet<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so that a score raised on the recharge page counts once the user
        // comes back.
        getYysInfo();
    }

    @BindView(R.id.btnUpgrade)
    TextView btnUpgrade;
    @BindView(R.id.bgYys)
    ImageView bgYys;
    private void getYysInfo() {
        String myInfoData = CommonUtil.getMyInfoData(this);
        MyInfoBean bean = new Gson().fromJson(myInfoData, MyInfoBean.class);
        // If the cached info does not parse to code 1 with a result, score keeps its previous
        // value, which is 0.0 on the first resume.
        if (bean != null && bean.getCode() == 1 && bean.getResult() != null) {
            score = bean.getResult().getScore();
        }

        String baseInfoData = CommonUtil.getBaseInfoData(this);
        BaseInfoBean infoBean = new Gson().fromJson(baseInfoData, BaseInfoBean.class);
        // If the base info is missing or its code is not 1, no listener is set on this pass, so
        // the button keeps its layout text and any listener from an earlier resume.
        if (infoBean != null && infoBean.getCode() == 1 && infoBean.getData() != null) {
            BaseInfoBean.DataBean data = infoBean.getData();
            this.provider_bgimg = data.getProvider_bgimg();
            this.provider_point = data.getProvider_point();
            btnUpgrade.setText("仅需" + provider_point + "成为运营商");
            Glide.with(this).load(provider_bgimg).into(bgYys);

            // Each resume replaces the listener. The handler reads score and provider_point from
            // the fields when clicked, not from values captured here.
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Strict less-than: with score 50 and provider_point 100 the recharge dialog
                    // opens, while with score 100 and provider_point 100 the upgrade dialog opens.
                    if (score < provider_point) {
                        //跳转充值页
                        showRechargeDialog();
                    } else {
                        //弹出升级弹框
                        showUpdateYysDialog();
                    }
                }
            });
        }
    }

    /**
     * Filled in by getYysInfo; read by the click listener at click time, so later resumes update
     * what it compares.
     */
    String provider_bgimg;
    double score;
    double provider_point;

    @OnClick(R.id.imv_back)
    public void onViewClicked() {
        finish();
    }

    private void showRechargeDialog() {
        YysRechargeDialog dialog = new YysRechargeDialog(this);
        dialog.showDialog();
        // The listener is attached after showDialog, and its recharge action starts
        // ChargeIntegralActivity from this activity.
        dialog.setListener(new YysRechargeDialog.RechargeListener() {
            @Override
            public void recharge() {
                //前往充值
                ChargeIntegralActivity.newInstance(YysUpdateActivity.this);
            }
        });
    }

    private void showUpdateYysDialog() {
        UpgradeYysDialog dialog = new UpgradeYysDialog(this);
        dialog.showDialog();
        dialog.setListener(new UpgradeYysDialog.OnYysClickListener() {
            @Override
            public void updateYys() {
                //升级运营商
                updateYysApi();
            }
        });
    }

    private void updateYysApi() {
        // The request is authenticated with the token stored by UserInfoManager.
        String token = UserInfoManager.getInstance(this).getToken();
        Log.e("调试", "upgradeYys");
        Call call = OkHttpTask.upgradeYys(this, token, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Log.e("调试", "upgradeYys result = " + result);
                // Subscribers receive an EventObject with code 4 and no payload. The caller then
                // gets RESULT_OK as the activity finishes.
                EventBus.getDefault().post(new EventObject(4, null));
                YysUpdateActivity.this.setResult(RESULT_OK);
                YysUpdateActivity.this.finish();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On failure the screen stays open, so the user can try again from the dialog.
                ToastUtil.showMsgToast("升级失败，errorMsg = " + errorMsg);
            }
        });
        callSet.add(call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callSet != null) {
            // Cancels every tracked call, whether finished or not. Cancelling an OkHttp call that
            // has already completed has no effect.
            for (Call call : callSet) {
                call.cancel();
            }
            callSet.clear();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, and this screen sends its request through OkHttpTask directly.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_yys_update;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }
}
