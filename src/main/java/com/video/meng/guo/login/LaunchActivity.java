/*
 * Runs the full-screen launch screen and decides when to move on to MainActivity. Two paths run
 * side by side. The ad-ID path loads SSP ad IDs from SharedPreferences or the server and
 * initializes the SDK on a worker thread. It then posts MSG_ADVERT to ask for runtime permissions
 * and finally shows the SDK splash ad. The timer path in LaunchHandler reveals the skip label,
 * fetches the app's own launch image and counts down to MainActivity, but only once
 * isApplyPermission is set by the permission result. gotoMainAct and goToAdPage finish the
 * activity, and onDestroy clears pending messages on both handlers and cancels the advert calls
 * kept in callSet.
 */
package com.video.meng.guo.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.app.SSPUtil;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.AdvertBean;
import com.video.meng.guo.bean.SSPInfoRsp;
import com.video.meng.guo.home.MainActivity;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.DataUtil;
import com.video.meng.guo.utils.LogUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.library.Util.SpUtil;
import com.youxiao.ssp.ad.bean.SSPAd;
import com.youxiao.ssp.ad.core.AdClient;
import com.youxiao.ssp.ad.listener.AdLoadAdapter;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

public class LaunchActivity extends BaseActivity {
    /**
     * Filled in by LaunchActivity_ViewBinding. imvAd shows the app's own launch image, and
     * tvAdSecond is the skip label that ends the screen when tapped.
     */
    @BindView(R.id.imv_launch)
    ImageView imvLaunch;
    @BindView(R.id.imv_ad)
    ImageView imvAd;
    @BindView(R.id.tv_ad_seconed)
    TextView tvAdSecond;

    /**
     * Wait in milliseconds between the end of the advert request (success or failure) and the
     * first skip-countdown tick.
     */
    private final static long START_DELAY_MILLIS = 1000;

    /**
     * Set from the "launchAd" advert response. A non-blank adUrl is what lets a tap on imvAd open
     * the ad page.
     */
    private String adTitle = "";
    private String adUrl = "";

    /**
     * Message code handled only by the anonymous handler. LaunchHandler uses codes 0 and 1.
     */
    private final static int MSG_ADVERT = 102;

   private LaunchHandler launchHandler;

    /**
     * Advert calls started by getPlayAd, kept so onDestroy can cancel any still in flight.
     */
    private Set<Call> callSet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag and the no-title feature are set before super.onCreate, because
        // Android requires requestWindowFeature to run before content is added to the window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_launch;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // callSet must exist before the timer can reach getPlayAd, which adds to it. Message 0
        // starts the initial wait right away.
        callSet = new HashSet<>();
        launchHandler = new LaunchHandler(this);
        launchHandler.sendEmptyMessage(0);


        // 没有缓存的广告资源ID时先请求，请求成功后再初始化广告
        if (TextUtils.isEmpty(SpUtil.getString(this, "mediaId"))) {
            // Nothing is cached yet, so SDK initialization waits for the server response (needInit
            // true). Every missing-data branch then leads straight to MainActivity.
            getSSPInfo(true);
        } else {
            // Cached IDs go into the static SSPUtil fields that the SDK setup and requestSplashAd
            // read.
            SSPUtil.MEDIA_ID = SpUtil.getString(this, "mediaId");

            SSPUtil.SPLASH_AD_ID = SpUtil.getString(this, "splashID");

            SSPUtil.INTER_AD_ID = SpUtil.getString(this, "interId");

            SSPUtil.FEED_AD_ID = SpUtil.getString(this, "feedId");


            SSPUtil.REWARD_VIDEO_AD_ID = SpUtil.getString(this, "rewardVideoId");

            SSPUtil.TEMPLATE_AD_ID = SpUtil.getString(this, "templateId");

            SSPUtil.FULL_SCREEN_VIDEO = SpUtil.getString(this, "fullScreenId");
            // 初始化广告
            initAdSdk();
            // Background refresh with needInit false: a successful reply only overwrites the cache
            // and the static fields. A failed request still calls gotoMainAct, because onReqFailed
            // does not check needInit.
            getSSPInfo(false);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it delivers on the main
     * looper. That is how MSG_ADVERT, sent from the worker thread in initAdSdk, brings the
     * permission request back to the UI.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADVERT:
                    // The SDK thread may finish after the activity has closed, so no permission
                    // dialog is started then.
                    if(LaunchActivity.this.isFinishing()){
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //权限设置
                            setNeedPermission();

                        }
                    });
                    break;
            }
        }
    };




    /**
     * Fetches SSP ad IDs and parses the JSON into SSPInfoRsp. An empty body, a null response, null
     * data or null app_ids each send the user to MainActivity only when needInit is true.
     */
    public Call getSSPInfo(final boolean needInit) {
        return OkHttpTask.getSSPInfo(this, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply can arrive after the screen has already moved on, so it is ignored
                // then.
                if(LaunchActivity.this.isFinishing()){
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    SSPInfoRsp rsp = new Gson().fromJson(result, SSPInfoRsp.class);

                    if (rsp != null) {
                        SSPInfoRsp.SSPInfoData sspInfo = rsp.getData();
                        if (sspInfo != null) {
                            SSPInfoRsp.AppId appIds = sspInfo.getApp_ids();
                            if (appIds != null) {
                                Log.e("广告信息", "广告信息返回 = " + appIds.toString());
                                SSPUtil.MEDIA_ID = appIds.getMedia_ad();
                                SSPUtil.SPLASH_AD_ID = appIds.getOpen_ad();
                                SSPUtil.INTER_AD_ID = appIds.getInter_ad();
                                SSPUtil.FEED_AD_ID = appIds.getFlow_ad();
                                SSPUtil.REWARD_VIDEO_AD_ID = appIds.getReward_ad();
                                SSPUtil.TEMPLATE_AD_ID = appIds.getTemplate_ad();
                                SSPUtil.FULL_SCREEN_VIDEO = appIds.getFlow_ad();

                                // Stored under the same keys initView reads, so the next launch
                                // can initialize the SDK without waiting for the network.
                                SpUtil.setString(LaunchActivity.this, "mediaId", SSPUtil.MEDIA_ID);
                                SpUtil.setString(LaunchActivity.this, "splashID", SSPUtil.SPLASH_AD_ID);
                                SpUtil.setString(LaunchActivity.this, "interId", SSPUtil.INTER_AD_ID);
                                SpUtil.setString(LaunchActivity.this, "feedId", SSPUtil.FEED_AD_ID);
                                SpUtil.setString(LaunchActivity.this, "rewardVideoId", SSPUtil.REWARD_VIDEO_AD_ID);
                                SpUtil.setString(LaunchActivity.this, "templateId", SSPUtil.TEMPLATE_AD_ID);
                                SpUtil.setString(LaunchActivity.this, "fullScreenId", SSPUtil.FULL_SCREEN_VIDEO);
                                // Only the first-launch path initializes here; the cached path
                                // already did so in initView.
                                if (needInit) {
                                    initAdSdk();
                                }
                            } else if (needInit) {
                                gotoMainAct();
                            }
                        } else if (needInit) {
                            gotoMainAct();
                        }
                    }else if (needInit) {
                        gotoMainAct();
                    }
                } else if (needInit) {
                    gotoMainAct();
                }


            }

            @Override
            public void onReqFailed(String errorMsg) {
                if(LaunchActivity.this.isFinishing()){
                    return;
                }
                gotoMainAct();
            }


        });
    }

    /**
     * Initialises the ad SDK on its own thread, then posts MSG_ADVERT so the permission request
     * follows the SDK setup.
     */
    private void initAdSdk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SSPUtil.initSSPSdk(LaunchActivity.this);
                handler.sendEmptyMessage(MSG_ADVERT);
            }
        }).start();
    }

    /**
     * Requested together in setNeedPermission; the outcome is recorded in isApplyPermission
     * whether granted or denied.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Shows the splash ad in mAdLayout when a splash ID is known; otherwise it goes straight to
     * MainActivity. An ad error or dismissal also leads to MainActivity, and so does an exception
     * thrown while starting the request.
     */
    private void requestSplashAd() {
        if (!TextUtils.isEmpty(SSPUtil.SPLASH_AD_ID)) {
            try {
                // The SDK renders the splash ad into mAdLayout. Dismissal and errors share the
                // exit to MainActivity.
                new AdClient(this).requestSplashAd(mAdLayout, SSPUtil.SPLASH_AD_ID, new AdLoadAdapter() {
                    @Override
                    public void onAdShow(SSPAd sspAd) {
                        super.onAdShow(sspAd);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        gotoMainAct();
                    }

                    @Override
                    public void onAdDismiss(SSPAd sspAd) {
                        super.onAdDismiss(sspAd);
                        gotoMainAct();
                    }
                });
            } catch (Exception e) {
                gotoMainAct();
            }
        } else {
            gotoMainAct();
        }
    }

    /**
     * Becomes true once the permission result arrives, granted or denied. LaunchHandler checks it
     * before running the skip countdown.
     */
    private boolean isApplyPermission = false;

    /**
     * On grant, the SDK splash ad is requested; on denial, the user goes straight to MainActivity.
     * LaunchHandler calls this again if its countdown tick finds no result yet.
     */
    private void setNeedPermission() {
        requestRuntimePermission(permissions, new BaseActivity.PermissionListener() {
            public void onGranted() {
                isApplyPermission = true;
                requestSplashAd();
            }

            public void onDenied(Activity act, List<String> deniedPermissions) {
                isApplyPermission = true;
                gotoMainAct();
            }
        });


    }


    /**
     * A tap on the image opens the ad page only when the advert supplied a URL. A tap on the skip
     * label leaves at once.
     */
    @OnClick({R.id.imv_ad, R.id.tv_ad_seconed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_ad:
                if (!StringUtils.isNullOrBlank(adUrl)) {
                    goToAdPage();
                }
                break;
            case R.id.tv_ad_seconed:
                gotoMainAct();
                break;
        }
    }

    /**
     * Container the SDK draws the splash ad into.
     */
    @BindView(R.id.ad_layout)
    ViewGroup mAdLayout;


    /**
     * Requests the "launchAd" advert. The image is loaded into imvAd only when its URL is
     * non-blank and the activity is still open. Every outcome, including failure, posts message 1
     * after START_DELAY_MILLIS, so the skip countdown always starts.
     */
    private void getPlayAd() {
        Call call = DataUtil.getAdvert(this, "launchAd", new DataUtil.OnRequestListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.log_e("广告图片：" + result);
                AdvertBean info = new Gson().fromJson(result, AdvertBean.class);
                if (info != null && info.getData() != null) {
                    AdvertBean.AdBean advertInfo = info.getData();
                    adTitle = advertInfo.getTitle();
                    adUrl = advertInfo.getUrl();
                    if (!StringUtils.isNullOrBlank(advertInfo.getImg()) && !LaunchActivity.this.isFinishing()) {
                        Glide.with(LaunchActivity.this)
                                .load(advertInfo.getImg())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(imvAd);
                        launchHandler.sendEmptyMessageDelayed(1, START_DELAY_MILLIS);
                    } else {
                        launchHandler.sendEmptyMessageDelayed(1, START_DELAY_MILLIS);
                    }
                } else {
                    launchHandler.sendEmptyMessageDelayed(1, START_DELAY_MILLIS);
                }
            }

            @Override
            public void onFail(String errorHintMessage) {
                launchHandler.sendEmptyMessageDelayed(1, START_DELAY_MILLIS);
            }
        });
        // Recorded so onDestroy can cancel it if the screen closes first.
        callSet.add(call);
    }

    private void goToAdPage() {
        // MainActivity is started before the web page opens, and the launch screen then finishes.
        startActivity(new Intent(LaunchActivity.this,
                MainActivity.class));
        CommonUtil.toWebPage(this, adUrl);
        finish();
    }

    /**
     * Shared exit reached from SDK errors, splash dismissal, permission denial, a failed ID
     * request, the skip tap and the end of the countdown.
     */
    private void gotoMainAct() {
        startToActivity(LaunchActivity.this,
                MainActivity.class);
        finish();
    }

    /**
     * Drives the launch timer. It reaches the activity through a WeakReference and drops each
     * message once that reference is cleared.
     */
    class LaunchHandler extends Handler {
        private WeakReference<LaunchActivity> reference;
        /**
         * Ticks of message 0 before the skip label appears. With 1, the first tick (sent at once)
         * drops it to 0 and reposts after 1000 ms. The second tick shows "跳过" and calls getPlayAd,
         * so the own-ad request starts about 1 s in.
         */
        private int count = 1;

        private LaunchHandler(LaunchActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LaunchActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            if (msg.what == 0) {
                if (count > 0) {
                    count--;
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    tvAdSecond.setVisibility(View.VISIBLE);
                    tvAdSecond.setText("跳过");
                    getPlayAd();

                }
            } else if (msg.what == 1) {

                // Without a permission result, a toast asks for the permissions again and
                // re-requests them. This branch posts no further message 1.
                if (activity.isApplyPermission) {
                    tvAdSecond.setText("跳过 " + count);

                    // With skipSeconds = 5, the label shows 5, 4, 3, 2, 1 at 1 s intervals, and the
                    // sixth tick opens MainActivity.
                    if (skipSeconds > 0) {
                        tvAdSecond.setText("跳过 " + skipSeconds);
                        skipSeconds--;
                        sendEmptyMessageDelayed(1, 1000);
                    } else {

                        activity.gotoMainAct();
                    }

                } else {
                    ToastUtil.showMsgToast("请重新赋予应用权限");
                    setNeedPermission();
                }


            }
        }

        /**
         * Seconds left on the skip label, decremented once per message-1 tick.
         */
        private int skipSeconds = 5;
    }

    /**
     * Removes every pending LaunchHandler message, cancels the advert calls and drops MSG_ADVERT,
     * so nothing navigates or asks for permissions after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launchHandler != null) {
            launchHandler.removeCallbacksAndMessages(null);
        }
        if (callSet != null) {
            for (Call call : callSet) {
                call.cancel();
            }
            callSet.clear();
        }
        if (handler != null) {
            handler.removeMessages(MSG_ADVERT);
        }
    }

}
