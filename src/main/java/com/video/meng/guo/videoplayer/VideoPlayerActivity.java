/*
 * Runs the playback screen for one title chosen by an integer id. Through the presenter it loads
 * the detail, comments, actors, VIP prices and user info, and it also loads ads. It splits the
 * detail's playlist string into per-source episode name and URL lists. It then turns the chosen
 * episode into a playable address: direct .mp4/m3u8 links go straight to the player, and other
 * links first pass through an encrypted parse-address lookup and an HTML analysis call that
 * supplies headers and the final URL. Shared state lives in sourcePosition, TVPosition, TVUriList,
 * TVEpisodeList and sourceList. Presenter and DataUtil calls are kept in callSet so onDestroy can
 * cancel them, and watch progress is saved in SpUtil under a title or title-plus-episode key.
 */
package com.video.meng.guo.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.sharesdk.ShareManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.hpplay.common.utils.ScreenUtil;
import com.orhanobut.logger.Logger;
import com.video.meng.guo.Icontract.IPlayerContact;
import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.CommentShowAdapter;
import com.video.meng.guo.adapter.PlayTVEpisodesAdapter;
import com.video.meng.guo.adapter.PopWindowAdapter;
import com.video.meng.guo.adapter.VideoLikeAdapter;
import com.video.meng.guo.app.MyApplication;
import com.video.meng.guo.app.SSPUtil;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.AdvertBean;
import com.video.meng.guo.bean.AnalysisVideoBean;
import com.video.meng.guo.bean.BaseInfoBean;
import com.video.meng.guo.bean.CommentBean;
import com.video.meng.guo.bean.EventObject;
import com.video.meng.guo.bean.MsgBean;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.bean.RewardAdvert;
import com.video.meng.guo.bean.StringUrlBean;
import com.video.meng.guo.bean.VIPInfoBean;
import com.video.meng.guo.bean.VideoActor;
import com.video.meng.guo.bean.VideoActorBack;
import com.video.meng.guo.bean.VideoDetailBean;
import com.video.meng.guo.config.Constant;
import com.video.meng.guo.db.DBManager;
import com.video.meng.guo.db.WatchRecordVideoBean;
import com.video.meng.guo.dialog.BottomSelectedTVEpisodeDialog;
import com.video.meng.guo.dialog.CommentDetailDialog;
import com.video.meng.guo.dialog.CommentPublishDialog;
import com.video.meng.guo.dialog.CommonDialog;
import com.video.meng.guo.dialog.RightSelectedTVEpisodeDialog;
import com.video.meng.guo.dialog.SendDanmuDialog;
import com.video.meng.guo.feedback.NeedFilmFeedBackActivity;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.member.VIPMemberActivity;
import com.video.meng.guo.presenter.VideoPlayerPresenter;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.DataUtil;
import com.video.meng.guo.utils.ImageUtil;
import com.video.meng.guo.utils.LogUtil;
import com.video.meng.guo.utils.NetWorkUtil;
import com.video.meng.guo.utils.RSAJson;
import com.video.meng.guo.utils.RSAUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoDownload.DownloadVideoActivity;
import com.video.meng.guo.videoplayer.mediaplayer.CustormMediaPlayer;
import com.video.meng.guo.widget.ShareDialog;
import com.video.meng.guo.widget.VideoDetailDialog;
import com.video.meng.library.Util.SpUtil;
import com.youxiao.ssp.ad.bean.NextAdInfo;
import com.youxiao.ssp.ad.bean.SSPAd;
import com.youxiao.ssp.ad.core.AdClient;
import com.youxiao.ssp.ad.listener.AdLoadAdapter;
import com.youxiao.ssp.ad.listener.RewardVideoAdAdapter;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Implements the presenter's view callbacks, the comment adapter's click callback, the player's
 * danmu paging callback and the send-danmu dialog callback. Most results come back into the
 * methods below as raw JSON strings, and each one is parsed with Gson or fastjson where it is
 * handled.
 */
public class VideoPlayerActivity extends BaseActivity implements IPlayerContact.View, CommentShowAdapter.OnClickListener,
        MyJzvdStd.DanmuLoadingListener, SendDanmuDialog.SendDanmuListener {

    private static final String TAG = "VideoPlayerActivity";

    @BindView(R.id.root)
    LinearLayout mRootView;

    @BindView(R.id.video_view)
    MyJzvdStd mPlayerView;

    /**
     * Holds the most recent detail parse, even when it is null, and showInfoDetail reads it from
     * here; videoBean below is set only when parsing succeeded.
     */
    VideoDetailBean mDetailBean;

    /**
     * Set only in parserJson, so it stays null until a detail response parses. The download
     * button, the VIP price follow-up and the purchase callback all check it before use.
     */
    private VideoDetailBean videoBean;

    private static final int WHAT_HIDE_BTN = 0;

    private static final int WHAT_WATCH_TIME = 1;

    private static final long START_DELAY_MILLIS = 1000;

    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_video_score)
    TextView tvVideoScore;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_video_info)
    TextView tvVideoInfo;

    @BindView(R.id.tv_video_source)
    TextView tvVideoSource;

    @BindView(R.id.loading_image_view)
    ImageView mLoadingView;

    @BindView(R.id.tv_need_film)
    TextView tvNeedFilm;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_forward)
    TextView tvForward;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.imv_up)
    ImageView imvUp;

    /**
     * Request headers for network playback. analyticHtmlSuccessCallBack is the only place that
     * sets them, and startPlayVod turns them into the header map it passes to the player.
     */
    private String agent;
    private String referer;
    private String cookies;

    /**
     * The raw playlist string from the detail response, passed unchanged to the download screen as
     * PLAY_LIST.
     */
    private String playList;

    @BindView(R.id.like_recycler_view)
    RecyclerView likeRecyclerView;
    private VideoLikeAdapter likeMovieAdapter;

    @BindView(R.id.episodes_recycler_view)
    RecyclerView episodesRecyclerView;
    private PlayTVEpisodesAdapter tvEpisodesAdapter;
    private BottomSelectedTVEpisodeDialog episodeDialog;
    private RightSelectedTVEpisodeDialog rightEpisodeDialog;
    @BindView(R.id.tv_update_number)
    TextView tvUpdateNumber;

    // 跳转详情的videoId
    private int videoId = 0;

    // 评论列表
    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecycleView;
    private CommentShowAdapter commentShowAdapter;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;

    // 本地缓存视频地址
    private String localVideoPath = "";
    private String fileName;

    /**
     * Collects the Calls that are started so onDestroy can cancel them after the screen is gone.
     * It is created in initView, so it must exist before any request method runs.
     */
    private Set<Call> callSet;

    /**
     * Two engine classes for the player: selectPlayTVSource resets mediaClass to headClass on each
     * pick and switches it to mp4Class for links the system player takes. startPlayVod and
     * initView pass mediaClass to setUp.
     */
    private Class headClass = CustormMediaPlayer.class;
    private Class mp4Class = JZMediaSystem.class;
    private Class mediaClass = headClass;
    /**
     * Both are keyed by source index. For each source, TVUriList holds one URL per episode in the
     * same order as the names in TVEpisodeList. An entry can be null when the playlist gives a
     * name without an address.
     */
    private SparseArray<ArrayList<String>> TVUriList = new SparseArray<>();
    private SparseArray<ArrayList<String>> TVEpisodeList = new SparseArray<>();
    /**
     * Built from the detail's player_info in order. It is matched to the playlist sources only by
     * index, so sourceList.get(i) labels TVUriList source i.
     */
    private ArrayList<StringUrlBean> sourceList = new ArrayList<>();

    private List<CommentBean.ListBean> commentList = new ArrayList<>();

    /**
     * isMovie comes from the detail. isTv picks the progress key (title plus episode index, or
     * title alone). isFull mirrors the player's full-screen state and chooses the screen mode in
     * startPlayVod and the back handling.
     */
    private boolean isMovie = true;
    private boolean isFull = false;
    private boolean isShowBtn = true;
    private boolean isTv = true;

    /**
     * The last URL handed to the player through setSourceUri; the screen-cast action forwards it.
     */
    private String uriPath = "";

    /**
     * Current episode index and source index. selectPlayTVSource clamps both against TVUriList
     * before it reads a URL.
     */
    private int TVPosition = 0;
    private int sourcePosition = 0;

    @BindView(R.id.iv_xianlu)
    ImageView iv_xianlu;

    @BindView(R.id.ll_top_btn)
    LinearLayout llTopBtn;

    @BindView(R.id.fl_video_play)
    FrameLayout flVideoPlay;

    private CustomPopWindow customPopWindow;

    /**
     * Copied from the detail and flipped only when a collect add or delete request returns code 1.
     */
    private boolean isCollection;


    @BindView(R.id.imv_player_ad)
    ImageView imvPlayerAd;
    @BindView(R.id.ivAdCover)
    FrameLayout ivAdCover;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.tv_ad_title)
    TextView tvAdTitle;
    @BindView(R.id.adContent)
    RelativeLayout adContent;
    @BindView(R.id.btnRewardAd)
    ImageView btnRewardAd;
    /**
     * True when the title is priced in points and false when it falls under the VIP prompt;
     * onVipBuy reads it to choose between buying with points and opening the VIP page.
     */
    private boolean toBuyOrJoinVIP = false;

    /**
     * Danmu WebSocket. It is created in initView, closed in onStop and onDestroy, and reconnected
     * in onStart.
     */
    private WebSocketClient socketClient;

    /**
     * Default parse address from the cached base info. passWordUrlSuccessCallBack uses it when
     * decryption gives no address.
     */
    private String AppParseUrl = "";

    private String shareUrl = "";

    private String videoCover = "";

    private String adUrl = "";

    /**
     * Click target of the floating ad. While it is empty, adHandler's message 111 shows nothing
     * but still reschedules itself.
     */
    private String adFlotUrl = "";
    /**
     * 浮动广告
     */
    @BindView(R.id.tvSeconed)
    TextView tvSeconed;
    @BindView(R.id.imageAd)
    ImageView imgFloatAd;
    @BindView(R.id.tvFloatAdTitle)
    TextView tvFloatAdTitle;
    @BindView(R.id.vAppAdvert)
    View vAppAdvert;
    @BindView(R.id.vAdvert)
    View vAdvert;
    @BindView(R.id.llAdView)
    View llAdView;


    //VIP首月价格
    public static int firstPoint;
    private MyInfoBean myInfo = null;

    /**
     * Posted on hideBtnHandler 30 minutes after initView and removed in onDestroy, so the task
     * report runs only when the screen stays open that long.
     */
    private Runnable TimeRunnable = () -> CommonUtil.CompleteTask(this, 96);

    AdvertHandler advertHandler;
    /**
     * Drives the floating ad cycle. Message 111 slides the ad in when adFlotUrl is set, schedules
     * 112 eight seconds later to slide it out, and re-posts itself every 20 minutes either way.
     * The first 111 is sent by initData 20 seconds after data loading starts.
     */
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                if (!TextUtils.isEmpty(adFlotUrl)) {
                    llAdView.setVisibility(View.VISIBLE);
                    llAdView.clearAnimation();
                    // The X offset goes from 1.0 to 0.0 of the view's own width, so the ad slides
                    // in from the right edge over 800 ms and slows toward the end.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f
                            , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translateAnimation.setDuration(800);
                    translateAnimation.setInterpolator(new DecelerateInterpolator());
                    llAdView.startAnimation(translateAnimation);
                    adHandler.sendEmptyMessageDelayed(112, 8 * 1000);
                }
                // Removing pending 111 messages before re-posting leaves at most one 111 waiting
                // on the queue, even if 111 was sent twice.
                adHandler.removeMessages(111);
                adHandler.sendEmptyMessageDelayed(111, 20 * 60 * 1000);
            } else if (msg.what == 112) {
                llAdView.clearAnimation();
                // The mirror slide, from offset 0 to 1.0 of its own width, moves the ad back out
                // to the right.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f
                        , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(800);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                llAdView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Visibility changes only when the slide-out ends, so the view stays drawn
                        // while it moves and is then taken out of layout.
                        llAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    };


    /**
     * Passes the title id as the "id" extra that initView reads. The like list also uses it, which
     * opens another player screen on top of this one.
     */
    public static void startPlayerAct(Context context, int vId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("id", vId);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from a shared getInstance, not a new object per screen.
        return VideoPlayerPresenter.getInstance();
    }

    /**
     * Reads the intent, optionally starts local playback, builds the lists and dialogs, loads
     * share info, fetches data when Constant.ISCHECK is set, and opens the danmu socket. The order
     * matters: hideBtnHandler, callSet and both episode dialogs must exist before any callback or
     * selectPlayTVSource uses them.
     */
    @Override
    public void initView() {
        Jzvd.SAVE_PROGRESS = true;

        callSet = new HashSet<>();

        if (getIntent() != null) {
            // Without an "id" extra, videoId stays 0, and that value is sent in every request.
            videoId = getIntent().getIntExtra("id", 0);
            localVideoPath = getIntent().getStringExtra("FILE_PATH");
            fileName = getIntent().getStringExtra("FILE_NAME");
            LogUtil.log_e("播放id:" + videoId);
        }
        // A non-empty FILE_PATH starts playback of the downloaded file here in normal screen mode.
        // startPlayVod then skips setUp for later network URLs because localVideoPath is set.
        if (localVideoPath != null && !localVideoPath.isEmpty()) {
            ToastUtil.showMsgToast("该视频已下载,正在进行本地播放");
            HashMap<String, String> headers = new HashMap<>();

            if (!TextUtils.isEmpty(referer)) {
                headers.put("referer", referer);
            }
            if (!TextUtils.isEmpty(cookies)) {
                headers.put("cookie", cookies);
                headers.put("cookies", cookies);
                headers.put("Cookie", cookies);
            }
            if (!TextUtils.isEmpty(agent)) {
                headers.put("origin", agent);
                headers.put("user-agent", agent);
            }
            String title = tvVideoName.getText().toString();
            JZDataSource dataSource = new JZDataSource(localVideoPath, title);
            dataSource.headerMap = headers;
            LogUtil.log_e("播放器=" + mediaClass.getSimpleName());
            mPlayerView.setUp(dataSource, Jzvd.SCREEN_NORMAL, mediaClass);
            mPlayerView.startVideo();
        }

        // Created before any playback can start, because startPlayVod and the ad callbacks post
        // WHAT_HIDE_BTN on it without a null check.
        hideBtnHandler = new HideBtnHandler(this);

        // 1000 × 60 × 30 = 1,800,000 ms, so the task report fires half an hour after the screen
        // opens.
        hideBtnHandler.postDelayed(TimeRunnable, 1000 * 60 * 30);

        LinearLayoutManager likeLayoutManager = new LinearLayoutManager(this);
        likeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        likeRecyclerView.setLayoutManager(likeLayoutManager);
        // Nested scrolling is turned off on all three lists so they scroll with the enclosing page
        // instead of on their own.
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeMovieAdapter = new VideoLikeAdapter(this);
        likeRecyclerView.setAdapter(likeMovieAdapter);

        LinearLayoutManager episodeLayoutManager = new LinearLayoutManager(this);
        episodeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        episodesRecyclerView.setLayoutManager(episodeLayoutManager);
        episodesRecyclerView.setNestedScrollingEnabled(false);
        tvEpisodesAdapter = new PlayTVEpisodesAdapter(this);
        episodesRecyclerView.setAdapter(tvEpisodesAdapter);

        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        commentRecycleView.setLayoutManager(commentManager);
        commentShowAdapter = new CommentShowAdapter(this);
        // The adapter starts with the empty commentList; getCommentListSuccess later hands it the
        // parsed list.
        commentShowAdapter.setCommentList(commentList);
        commentShowAdapter.setOnClickListener(this);
        commentRecycleView.setNestedScrollingEnabled(false);
        commentRecycleView.setAdapter(commentShowAdapter);

        // Both dialogs are built here because TVData and selectPlayTVSource call setDataList and
        // setCurrentPosition on them without null checks.
        episodeDialog = new BottomSelectedTVEpisodeDialog(this);
        rightEpisodeDialog = new RightSelectedTVEpisodeDialog(this);

        // A missing network only shows a toast; the requests below are still sent.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.showMsgToast(R.string.network_connect_fail);
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs before initData so AppParseUrl and shareUrl are loaded before any parse or share
        // action can need them.
        getShareUrl();

        // Detail, comments, ads and VIP info are requested only when Constant.ISCHECK is true;
        // otherwise nothing is loaded from the network and only a local file can play.
        if (Constant.ISCHECK) {
            initData();
        }

        try {
            // A URISyntaxException from the danmu address is printed and not rethrown, so the
            // screen still opens.
            initWebSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }

        llAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adFlotUrl)) {
                    CommonUtil.toWebPage(VideoPlayerActivity.this, adFlotUrl);
                }
            }
        });

        btnRewardAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRewardAd();
            }
        });
        // The full-screen ad container starts hidden; startPlayVod hides it again when it skips
        // the ad.
        vAdvert.setVisibility(View.GONE);
    }

    /**
     * 实时请求激励广告
     */
    private void requestRewardAd() {
        // Without a reward ad slot id configured in SSPUtil, the button does nothing.
        if (TextUtils.isEmpty(SSPUtil.REWARD_VIDEO_AD_ID)) {
            return;
        }
        AdClient adClient = new AdClient(this);
        adClient.requestRewardAd(SSPUtil.REWARD_VIDEO_AD_ID, new RewardVideoAdAdapter() {
            @Override
            public void loadRewardAdSuc(SSPAd ad) {
                super.loadRewardAdSuc(ad);
                Log.e("广告SDK", "loadRewardAdSuc");
            }

            @Override
            public void playRewardVideoCompleted(int adPosId) {
                super.playRewardVideoCompleted(adPosId);
                Log.e("广告SDK", "激励视频播放完成");
            }

            @Override
            public void onReward(int adPosId) {
                super.onReward(adPosId);
                Log.e("广告SDK", "可根据自己业务逻辑对用户进行奖励");
                Call call = ((VideoPlayerPresenter) iPresenter).rewardAdvert(VideoPlayerActivity.this);
                callSet.add(call);
            }

            @Override
            public void loadRewardAdFail(String msg) {
                super.loadRewardAdFail(msg);
                Log.e("广告SDK", "请求激励视频广告失败" + msg);
            }

            @Override
            public void loadRewardVideoFail(int errorCode, int adPosId) {
                super.loadRewardVideoFail(errorCode, adPosId);
                Log.e("广告SDK", "加载激励视频失败");
            }
        });
    }

    /**
     * Reads the base info JSON cached by CommonUtil. The parse and share addresses are replaced
     * only when the response has code 1 and a data object; otherwise they keep their empty
     * defaults.
     */
    private void getShareUrl() {
        String baseInfo = CommonUtil.getBaseInfoData(this);
        Gson gson = new Gson();
        BaseInfoBean baseInfoBean = gson.fromJson(baseInfo, BaseInfoBean.class);
        if (baseInfoBean != null && baseInfoBean.getCode() == 1 && baseInfoBean.getData() != null) {
            BaseInfoBean.DataBean dataBean = baseInfoBean.getData();
            AppParseUrl = dataBean.getApp_parse();
            shareUrl = dataBean.getApp_share_url();
            LogUtil.log_e("获取到的解析地址：" + AppParseUrl + ",获取到的分享地址：" + shareUrl);
        }
    }

    /**
     * Sends the detail request with isGetApp true, so parserJson builds the playlist and starts
     * playback. It also requests the first comment page (0), the actors, both ad slots and VIP
     * prices. Finally it hides the floating ad and queues its first appearance 20 seconds later.
     */
    private void initData() {
        if (iPresenter instanceof VideoPlayerPresenter) {
            Call call = ((VideoPlayerPresenter) iPresenter).getVideoDetail(this, "vod_detail", videoId, true);
            Call callComment = ((VideoPlayerPresenter) iPresenter).getCommentList(this, videoId, 0);
            Call callActor = ((VideoPlayerPresenter) iPresenter).getActors(this, videoId);

            callSet.add(call);
            callSet.add(callComment);
            callSet.add(callActor);
        }

        getPlayAd();
        getVideoAd();

        gotoCreateOrder();

        llAdView.setVisibility(View.GONE);
        adHandler.sendEmptyMessageDelayed(111, 20 * 1000);
    }

    /**
     * Requests VIP price info with the stored token, which may be empty; getVipInfoSuccessCallBack
     * fills firstPoint from the reply.
     */
    private void gotoCreateOrder() {
        if (iPresenter instanceof VideoPlayerPresenter) {
            String token = UserInfoManager.getInstance(this).getToken();
            Call call = ((VideoPlayerPresenter) iPresenter).getVIPInfo(this, token);
            callSet.add(call);
        }
    }


    private void getVideoAd() {
        // Loads the "videoFloatAd" slot. A null body or empty data hides the image; otherwise the
        // title is set when it is not blank and adFlotUrl is stored for the click handler and
        // adHandler. The image is hidden when its address is blank, and otherwise it is loaded
        // center-cropped.
        Call advert = DataUtil.getAdvert(this, "videoFloatAd", new DataUtil.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AdvertBean advertBean = gson.fromJson(data, AdvertBean.class);
                if (advertBean == null || advertBean.getData() == null) {
                    if (imgFloatAd != null) {
                        imgFloatAd.setVisibility(View.GONE);
                    }
                    return;
                }
                AdvertBean.AdBean bean = advertBean.getData();
                if (!StringUtils.isNullOrBlank(bean.getTitle())) {
                    tvFloatAdTitle.setText(bean.getTitle());
                }
                adFlotUrl = bean.getUrl();
                if (StringUtils.isNullOrBlank(bean.getImg())) {
                    if (imgFloatAd != null) {
                        imgFloatAd.setVisibility(View.GONE);
                    }
                } else {
                    if (imgFloatAd != null) {
                        imgFloatAd.setVisibility(View.VISIBLE);
                    }
                    Glide.with(VideoPlayerActivity.this)
                            .load(bean.getImg())
                            .centerCrop()
                            .dontAnimate()
                            .into(imgFloatAd);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
        callSet.add(advert);
    }

    private void getPlayAd() {
        // Loads the "test" slot. With a null body, no data, a blank image or a failed request, it
        // falls back to the SDK template ad in ivAdCover when TEMPLATE_AD_ID is set and hides both
        // views when it is not. With an image, it shows vAppAdvert, loads the image into
        // imvPlayerAd and keeps adUrl for the click.
        Call advert = DataUtil.getAdvert(this, "test", new DataUtil.OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                AdvertBean advertBean = gson.fromJson(data, AdvertBean.class);
                if (advertBean == null || advertBean.getData() == null) {
                    if (!TextUtils.isEmpty(SSPUtil.TEMPLATE_AD_ID)) {
                        ivAdCover.setVisibility(View.VISIBLE);
                        vAppAdvert.setVisibility(View.GONE);
                        SSPUtil.setStremAdvert(VideoPlayerActivity.this, ivAdCover);
                    } else {
                        ivAdCover.setVisibility(View.GONE);
                        vAppAdvert.setVisibility(View.GONE);
                    }
                    return;
                }
                AdvertBean.AdBean bean = advertBean.getData();
                adUrl = bean.getUrl();
                if (StringUtils.isNullOrBlank(bean.getImg())) {
                    if (!TextUtils.isEmpty(SSPUtil.TEMPLATE_AD_ID)) {
                        ivAdCover.setVisibility(View.VISIBLE);
                        vAppAdvert.setVisibility(View.GONE);
                        SSPUtil.setStremAdvert(VideoPlayerActivity.this, ivAdCover);
                    } else {
                        ivAdCover.setVisibility(View.GONE);
                        vAppAdvert.setVisibility(View.GONE);
                    }

                } else {
                    if (vAppAdvert != null) {
                        vAppAdvert.setVisibility(View.VISIBLE);
                    }
                    Glide.with(VideoPlayerActivity.this)
                            .load(bean.getImg())
                            .fitCenter()
                            .dontAnimate()
                            .into(imvPlayerAd);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(SSPUtil.TEMPLATE_AD_ID)) {
                    ivAdCover.setVisibility(View.VISIBLE);
                    vAppAdvert.setVisibility(View.GONE);
                    SSPUtil.setStremAdvert(VideoPlayerActivity.this, ivAdCover);
                } else {
                    ivAdCover.setVisibility(View.GONE);
                    vAppAdvert.setVisibility(View.GONE);
                }
            }
        });
        callSet.add(advert);
    }


    /**
     * Wires the episode lists and dialogs to selectPlayTVSource, and the player's controller
     * callbacks to purchase, share, cast, danmu and next-episode actions. It relies on the
     * adapters and dialogs built in initView.
     */
    @Override
    public void initListener() {
        likeMovieAdapter.setOnItemClickListener((bean, position) -> startPlayerAct(VideoPlayerActivity.this, bean.getId()));

        tvEpisodesAdapter.setOnItemClickListener((s, position) -> {
            Log.e("进度调试", "startVideo");
            // Saves the progress of the episode still playing before TVPosition changes, so it is
            // stored under the old key. For title "A" at episode index 2 the key is "A2"; for a
            // non-TV title it is just "A".
            if (mPlayerView != null && mPlayerView.jzDataSource != null) {
                long progressTemp = mPlayerView.getCurrentDuration();
                if (isTv) {
                    SpUtil.setLong(MyApplication.getContext(), mPlayerView.jzDataSource.title + TVPosition, progressTemp);
                    Log.e("播放状态", "选集保存 url = " + mPlayerView.jzDataSource.title + TVPosition + ", progress = " + progressTemp);
                } else {
                    SpUtil.setLong(MyApplication.getContext(), "" + mPlayerView.jzDataSource.title, progressTemp);
                    Log.e("播放状态", "选集保存 url = " + mPlayerView.jzDataSource.title + ", progress = " + progressTemp);
                }
            }
            TVPosition = position;
            selectPlayTVSource();
        });

        if (episodeDialog != null) {
            // Unlike the inline list, picking from the bottom dialog neither saves the current
            // progress nor dismisses the dialog here.
            episodeDialog.setOnItemSelectedClickListener((s, position) -> {
                TVPosition = position;
                Log.e("播放状态", "选集对话框 url = ");
                selectPlayTVSource();
            });
        }

        if (rightEpisodeDialog != null) {
            rightEpisodeDialog.setOnItemSelectedClickListener((s, position) -> {
                rightEpisodeDialog.dismiss();
                TVPosition = position;
                selectPlayTVSource();
            });
        }

        // When the free try-watch time runs out, the player is told to block playback for the
        // given type.
        mPlayerView.setOnTryWatchEndListener(type -> mPlayerView.canWatchVideo(type, true));

        // isFull is kept in step with the player so startPlayVod sets up the right screen mode and
        // back presses leave full screen first.
        mPlayerView.setOnFullScreenListener((isFullScreen, screen) -> {
            isFull = isFullScreen;
            //电影不显示选集
            if (isMovie && mPlayerView != null) {
                mPlayerView.setTvEpisodeVisibility(false);
            }
        });

        mPlayerView.setOnJzvdControllerListener(new MyJzvdStd.OnJzvdControllerListener() {
            @Override
            public void finishView() {
                // The player's own close action saves progress with the same key rule as a back
                // press, then finishes the screen.
                if (mPlayerView != null && mPlayerView.jzDataSource != null) {
                    long progressTemp = mPlayerView.getCurrentDuration();
                    if (isTv) {
                        SpUtil.setLong(MyApplication.getContext(), mPlayerView.jzDataSource.title + TVPosition, progressTemp);
                        Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + TVPosition + ", progress = " + progressTemp);
                    } else {
                        SpUtil.setLong(MyApplication.getContext(), "" + mPlayerView.jzDataSource.title, progressTemp);
                        Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + ", progress = " + progressTemp);
                    }
                }
                finish();
            }

            @Override
            public void shareToFree() {
                String token = UserInfoManager.getInstance(VideoPlayerActivity.this).getToken();
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showMsgToast("登录后再分享");
                    return;
                }
                ShareManager.getInstance().showShareList(VideoPlayerActivity.this, String.format("正在播放《%s》", tvVideoName.getText().toString()), shareUrl,
                        videoCover, String.format(getString(R.string.string_video_share_content_free), getString(R.string.app_name), tvVideoName.getText().toString()), new ShareManager.ShareCallback() {
                            @Override
                            public void onComplete(String platform) {
                                switch (platform) {
                                    //微信
                                    case "Wechat":
                                        ToastUtil.showMsgToast("只有分享到朋友圈才有效哦");
                                        break;
                                    //朋友圈
                                    case "WechatMoments":
                                        ToastUtil.showMsgToast("分享成功，已获此部影片免费资格");
                                        getMovieFree();
                                        CommonUtil.CompleteTask(VideoPlayerActivity.this, 95);
                                        break;
                                    //QQ
                                    case "QQ":
                                        ToastUtil.showMsgToast("只有分享到朋友圈才有效哦");
                                        break;
                                    //QQ空间
                                    case "QZone":
                                        ToastUtil.showMsgToast("只有分享到朋友圈才有效哦");
                                        break;
                                    //微博
                                    case "SinaWeibo":
                                        ToastUtil.showMsgToast("只有分享到朋友圈才有效哦");
                                        break;
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }

            @Override
            public void onIntegralBuy() {
                if (!CommonUtil.isLogin(VideoPlayerActivity.this)) {
                    CommonUtil.toLoginPage(VideoPlayerActivity.this);
                    return;
                }
                buyVideoDialog();
            }

            @Override
            public void onVipBuy() {
                if (!CommonUtil.isLogin(VideoPlayerActivity.this)) {
                    CommonUtil.toLoginPage(VideoPlayerActivity.this);
                    return;
                }
                if (toBuyOrJoinVIP) {
                    boolean isVip = UserInfoManager.getInstance(VideoPlayerActivity.this).isVIP();
                    if (isVip) {
                        buyVideoDialog();
                    } else {
                        startToActivity(VideoPlayerActivity.this, VIPMemberActivity.class);
                    }
                } else {
                    startToActivity(VideoPlayerActivity.this, VIPMemberActivity.class);
                }
            }

            @Override
            public void onChooseEpisode(boolean isFullScreen) {
                Log.e("进度调试", "onChooseEpisode ------- ");
                isFull = isFullScreen;
                // In full screen the right-hand dialog is rebuilt on each open, so it gets the
                // current source's names, the current episode and its own listener. Names and
                // position are set only for TV content.
                if (isFullScreen) {
                    Log.e("进度调试", "isFullScreen ------- ");
                    if (rightEpisodeDialog != null) {
                        if (rightEpisodeDialog.isShowing()) {
                            rightEpisodeDialog.dismiss();
                        }
                        rightEpisodeDialog = null;
                    }
                    rightEpisodeDialog = new RightSelectedTVEpisodeDialog(VideoPlayerActivity.this);
                    if (TVEpisodeList != null && TVEpisodeList.get(sourcePosition) != null) {
                        if (isTv) {
                            rightEpisodeDialog.setDataList(TVEpisodeList.get(sourcePosition));
                            rightEpisodeDialog.setCurrentPosition(TVPosition);
                        }
                    }
                    rightEpisodeDialog.setOnItemSelectedClickListener((url, position) -> {
                        rightEpisodeDialog.dismiss();
                        TVPosition = position;
                        selectPlayTVSource();
                    });
                    rightEpisodeDialog.show();
                } else {
                    Log.e("进度调试", "episodeDialog ------- ");
                    if (episodeDialog != null) {
                        Log.e("进度调试", "episodeDialog show ------- ");
                        episodeDialog.show();
                    }
                }
            }

            @Override
            public void onWatchAgain(int type) {
                // Re-enables the blocked player and seeks to 1000 ms, one second in.
                mPlayerView.canWatchVideo(type, false);
                mPlayerView.setMoveToProgress(1000);
            }

            @Override
            public void goScreenCastActivity() {
                // Casting uses uriPath, the last resolved address, not the raw playlist entry.
                Intent intent = new Intent(VideoPlayerActivity.this, ScreenCastActivity.class);
                intent.putExtra("url", uriPath);
                startActivity(intent);
            }

            @Override
            public void openSendDanmuDialog() {
                SendDanmuDialog danmuDialog = new SendDanmuDialog();
                danmuDialog.setSendDanmuListener(VideoPlayerActivity.this);
                danmuDialog.show(getSupportFragmentManager(), "SendDanmuDialog");
            }

            @Override
            public void nextSet() {
                Log.e("进度调试", "nextSet ------- ");
                // Past the last episode of the current source, the player is sent to its
                // completion state. Example: with 10 episodes and TVPosition 9, the check is 10 >
                // 9, so nothing new starts.
                if (TVPosition + 1 > TVUriList.get(sourcePosition).size() - 1) {
                    mPlayerView.gotoNormalCompletion();
                    return;
                }
                // Advances the episode, updates the highlight, resolves the new URL and then tells
                // the player the address is changing; progress of the finished episode is not
                // saved here.
                TVPosition = TVPosition + 1;
                tvEpisodesAdapter.setCurrentPosition(TVPosition);
                selectPlayTVSource();
                mPlayerView.changeUrl();
            }
        });

        mPlayerView.setDanmuLoadingListener(this);
    }

    /**
     * Needs a token. A reply with code 1 or 1002 lifts the block for type 1, removes the time
     * limit and resumes; any other code or a failed request changes nothing.
     */
    private void getMovieFree() {
        String token = UserInfoManager.getInstance(this).getToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showMsgToast("您还没有登录哦");
            return;
        }
        OkHttpTask.getMovieFree(this, token, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                Gson gson = new Gson();
                MsgBean bean = gson.fromJson(result, MsgBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1 || bean.getCode() == 1002) {
                    mPlayerView.canWatchVideo(1, false);
                    mPlayerView.setCanWatchInMilliSeconds(0);
                    mPlayerView.goOnPlayResume();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * One handler for the page buttons, the ad image, taps on the player frame and the comment
     * bar.
     */
    @OnClick({R.id.imv_back, R.id.rl_video_source, R.id.tv_update_number, R.id.tv_show_info, R.id.tv_need_film, R.id.tv_share, R.id.tv_collection, R.id.tv_download, R.id.imv_player_ad
    , R.id.fl_video_play,R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.rl_video_source:
                showPopListView();
                break;
            case R.id.tv_update_number:
                if (episodeDialog != null) {
                    episodeDialog.show();
                }
                break;
            case R.id.tv_show_info:
                showInfoDetail();
                break;
            case R.id.tv_need_film:
                startToActivity(VideoPlayerActivity.this, NeedFilmFeedBackActivity.class);
                break;
            case R.id.tv_share:
                if (CommonUtil.isLogin(VideoPlayerActivity.this)) {
                    shareVideo();
                } else {
                    CommonUtil.toLoginPage(VideoPlayerActivity.this);
                }
                break;
            // Login is required. The request depends on isCollection, and the flag, the icon and
            // the EventObject type 3 post change only when the server answers code 1; the message
            // from the server is shown either way.
            case R.id.tv_collection:
                if (!CommonUtil.isLogin(VideoPlayerActivity.this)) {
                    CommonUtil.toLoginPage(VideoPlayerActivity.this);
                    return;
                }
                if (isCollection) {
                    //取消收藏
                    Call collectDelete = DataUtil.collectDelete(this, UserInfoManager.getInstance(this).getToken(),
                            String.valueOf(videoId), new DataUtil.OnRequestListener() {
                                @Override
                                public void onSuccess(String data) {
                                    Gson gson = new Gson();
                                    MsgBean bean = gson.fromJson(data, MsgBean.class);
                                    if (bean != null) {
                                        ToastUtil.showMsgToast(bean.getMsg());
                                        if (bean.getCode() == 1) {
                                            isCollection = false;
                                            ImageUtil.setDrawableTop(VideoPlayerActivity.this, tvCollection, R.mipmap.icon_no_collection);
                                            EventBus.getDefault().post(new EventObject(3, null));
                                        }
                                    } else {
                                        ToastUtil.showMsgToast("取消收藏失败");
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtil.showMsgToast(msg);
                                }
                            });
                    callSet.add(collectDelete);
                } else {
                    //添加收藏
                    Call collectAdd = DataUtil.collectAdd(this, UserInfoManager.getInstance(this).getToken(), videoId, new DataUtil.OnRequestListener() {
                        @Override
                        public void onSuccess(String data) {
                            Gson gson = new Gson();
                            MsgBean bean = gson.fromJson(data, MsgBean.class);
                            if (bean != null) {
                                ToastUtil.showMsgToast(bean.getMsg());
                                if (bean.getCode() == 1) {
                                    isCollection = true;
                                    ImageUtil.setDrawableTop(VideoPlayerActivity.this, tvCollection, R.mipmap.icon_collection);
                                    EventBus.getDefault().post(new EventObject(3, null));
                                }
                            } else {
                                ToastUtil.showMsgToast("收藏失败");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.showMsgToast(msg);
                        }
                    });
                    callSet.add(collectAdd);
                }
                break;
            case R.id.tv_download:
                // Downloading needs the parsed detail, so a tap before it arrives only shows a
                // wait toast.
                if (videoBean == null) {
                    ToastUtil.showMsgToast("正在获取视频信息,请稍后");
                    return;
                }
                // Only code 0 opens the download screen; codes 1 to 4 only show a toast (see
                // checkDownLoadPermision). The two intents differ only in IS_MOVIE.
                int code = checkDownLoadPermision(videoBean);
                switch (code) {
                    case 0:// 不需要任何权限
                        if (isMovie) {
                            Intent intent = new Intent(this, DownloadVideoActivity.class);
                            intent.putExtra("name", videoBean.getName());
                            // 添加封面信息
                            intent.putExtra("img", videoBean.getImg());
                            // 添加ID
                            intent.putExtra("videoId", videoId + "");
                            intent.putExtra("IS_MOVIE", true);
                            // 此处添加播放列表
                            intent.putExtra("PLAY_LIST", playList);
                            Logger.d("视频详情页面接收到的封面信息电影" + videoBean.getImg());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, DownloadVideoActivity.class);
                            intent.putExtra("name", videoBean.getName());
                            // 添加封面信息
                            intent.putExtra("img", videoBean.getImg());

                            // 添加ID
                            intent.putExtra("videoId", videoId + "");
                            intent.putExtra("IS_MOVIE", false);
                            // 此处添加播放列表
                            intent.putExtra("PLAY_LIST", playList);
                            Logger.d("视频详情页面接收到的封面信息电视剧" + videoBean.getImg());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        ToastUtil.showMsgToast("去买vip");
                        break;
                    case 2:
                        ToastUtil.showMsgToast("积分不足，去买");
                        break;
                    case 3:
                        ToastUtil.showMsgToast("需要积分，积分充足，确定花积分么");
                        break;
                    case 4:
                        ToastUtil.showMsgToast("用户信息为空，去登录");
                        break;
                }

                break;
            case R.id.imv_player_ad:
                CommonUtil.toWebPage(VideoPlayerActivity.this, adUrl);
                break;
            case R.id.fl_video_play:
                // When isSlipRight is set, the tap only clears it and leaves the buttons alone.
                if (isSlipRight) {
                    isSlipRight = false;
                    return;
                }
                // Any pending auto-hide is dropped first. Showing the bar schedules a new hide 4
                // seconds later, and hiding it leaves nothing queued.
                hideBtnHandler.removeMessages(WHAT_HIDE_BTN);
                if (isShowBtn) {
                    isShowBtn = false;
                    llTopBtn.setVisibility(View.GONE);
                } else {
                    isShowBtn = true;
                    llTopBtn.setVisibility(View.VISIBLE);
                    hideBtnHandler.sendEmptyMessageDelayed(WHAT_HIDE_BTN, 4000);
                }
                break;
            case R.id.ll_bottom:
                CommentPublishDialog commentPublishDialog = new CommentPublishDialog();
                Bundle bundle = new Bundle();
                // The dialog reads the title id under the key "vedioId", spelled this way here.
                bundle.putInt("vedioId", videoId);
                commentPublishDialog.setArguments(bundle);
                commentPublishDialog.show(getSupportFragmentManager(), "CommentPublishDialog");
                break;
            default:
                break;

        }
    }

    private void shareVideo() {
        // The share text and link come from tvVideoName and shareUrl. Each listed platform key
        // reports its own task number on completion; other keys and errors do nothing.
        ShareManager.showShareDialog(this, String.format("正在播放《%s》", tvVideoName.getText().toString()), shareUrl,
                videoCover, String.format(getString(R.string.string_video_share_content), getString(R.string.app_name), tvVideoName.getText().toString()), new ShareDialog.OnShareListener() {
                    @Override
                    public void onComplete(String platform) {
                        switch (platform) {
                            //微信
                            case "Wechat":
                                CommonUtil.CompleteTask(VideoPlayerActivity.this, 94);
                                break;
                            //朋友圈
                            case "WechatMoments":
                                CommonUtil.CompleteTask(VideoPlayerActivity.this, 95);
                                break;
                            //QQ
                            case "QQ":
                                CommonUtil.CompleteTask(VideoPlayerActivity.this, 91);
                                break;
                            //QQ空间
                            case "QZone":
                                CommonUtil.CompleteTask(VideoPlayerActivity.this, 93);
                                break;
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void getDataSuccessCallBack(String data, boolean isGetApp) {
        LogUtil.log_e("播放详情的片源信息：" + data);
        Gson gson = new Gson();
        VideoDetailBean videoDetailBean = gson.fromJson(data, VideoDetailBean.class);
        Log.e("播放状态", videoDetailBean == null ? "" : videoDetailBean.toString());
        mDetailBean = videoDetailBean;
        if (videoDetailBean != null) {
            mPlayerView.setVideoInfo(videoDetailBean);
            LogUtil.log_e("播放详情的片源信息：" + videoDetailBean.toString());
            parserJson(videoDetailBean, isGetApp);
            if (videoDetailBean.getLikes() != null && videoDetailBean.getLikes().size() > 0) {
                likeMovieAdapter.setAllDataList(videoDetailBean.getLikes());
            }
        } else {
            ToastUtil.showMsgToast("获取视频详情失败，请重试");
        }
    }

    @Override
    public void getDataFailCallBack(String msg) {
        ToastUtil.showMsgToast(msg);
    }

    @Override
    public void rewardAdvertSuccess(String data) {
        LogUtil.log_e("激励视频奖励：" + data);
        Gson gson = new Gson();
        RewardAdvert rewardAdvert = gson.fromJson(data, RewardAdvert.class);
        Log.e("激励视频奖励", rewardAdvert == null ? "" : rewardAdvert.toString());
        if (rewardAdvert != null && rewardAdvert.getCode() == 1) {
            ToastUtil.showMsgToast("奖励成功");
            EventBus.getDefault().post(new EventObject(4, null));
        }
    }

    /**
     * Keeps the actor list for the info dialog; until this reply arrives, actors is null.
     */
    public void getActorsSuccessCallBack(String data) {
        LogUtil.log_e("演员列表：" + data);
        Gson gson = new Gson();
        VideoActorBack videoActorBack = gson.fromJson(data, VideoActorBack.class);
        if (videoActorBack != null) {
            actors = videoActorBack.getData();
        }
    }


    @Override
    public void analyticHtmlSuccessCallBack(int what, String data) {
        LogUtil.log_e("解析html成功:" + data);
        try {
            Gson gson = new Gson();
            AnalysisVideoBean analysisVideoBean = gson.fromJson(data, AnalysisVideoBean.class);

            if (analysisVideoBean != null && analysisVideoBean.getUrl() != null) {
                LogUtil.log_e("解析html成功: toString = " + analysisVideoBean.toString());
                agent = analysisVideoBean.getAgent();
                referer = analysisVideoBean.getReferer();
                Map<String, String> cook = analysisVideoBean.getCookies();
                // Resetting to "" drops cookies from an earlier episode. The map is joined as
                // key=value pairs with ";", so {a:1, b:2} becomes "a=1;b=2" in the map's iteration
                // order.
                cookies = "";
                if (cook != null && !cook.isEmpty()) {
                    for (Map.Entry<String, String> entry : cook.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (TextUtils.isEmpty(cookies)) {
                            cookies = key + "=" + value;
                        } else {
                            cookies = cookies + ";" + key + "=" + value;
                        }
                    }
                }
                setSourceUri(analysisVideoBean.getUrl());
            } else {
                ToastUtil.showMsgToast("播放失败");
                mPlayerView.showError();

            }
        } catch (Exception e) {
            ToastUtil.showMsgToast("播放失败");
            mPlayerView.showError();
        }
    }

    @Override
    public void analyticHtmlFailCallBack(String msg) {
        ToastUtil.showMsgToast(msg);
        mPlayerView.showError();
    }

    /**
     * 解密接口返回的解析地址，再请求解析视频
     */
    @Override
    public void passWordUrlSuccessCallBack(int what, String data, String httpUrl) {
        // Flow: an empty data field means the raw link plays as is. Otherwise the field is
        // RSA-decrypted with the public key read from the pub.key asset, and the plain text is the
        // address of the parse service. The parse service is then asked to analyse httpUrl.
        String parseUrl = "";
        try {
            LogUtil.log_e("解析html成功 加密数据 :" + data);
            Gson gson = new Gson();
            RSAJson rsaJson = gson.fromJson(data, RSAJson.class);
            if (rsaJson != null) {
                String encryptData = rsaJson.getData();
                if (TextUtils.isEmpty(encryptData)) {
                    setSourceUri(httpUrl);
                    return;
                }
                String decryptStr = RSAUtil.decryptWithRSA(encryptData,
                        RSAUtil.loadPublicKey(getResources().getAssets().open("pub.key")));
                LogUtil.log_e("解析html成功 decryptStr :" + decryptStr);
                parseUrl = TextUtils.isEmpty(decryptStr) ? "" : decryptStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解密失败时使用默认解析地址
        if (TextUtils.isEmpty(parseUrl)) {
            parseUrl = AppParseUrl;
        }
        Log.e("接口返回视频解析地址", "接口返回视频解析地址 = " + parseUrl);
        if (iPresenter instanceof VideoPlayerPresenter) {
            // The episode index and raw link travel with the request, and the result returns in
            // analyticHtmlSuccessCallBack.
            Call call = ((VideoPlayerPresenter) iPresenter).analyticHtmlToVideo(this, parseUrl, what, httpUrl);
            callSet.add(call);
        }
    }

    @Override
    public void passWordUrlFailCallBack(String msg) {
        mPlayerView.showError();
    }

    @Override
    public void requestDanmuListSuccess(String data) {
        // Only code 1 passes the "data" array to the player; other codes and the fail callback
        // leave the danmu list as it is.
        JSONObject jsonObject = JSONObject.parseObject(data);

        if (jsonObject.getInteger("code") == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            mPlayerView.setDamuList(jsonArray);
        }
    }

    @Override
    public void requestDanmuListFail(String msg) {
    }

    @Override
    public void getVipInfoSuccessCallBack(String data) {
        LogUtil.log_e("充值信息：" + data);

        Gson gson = new Gson();
        VIPInfoBean infoBean = gson.fromJson(data, VIPInfoBean.class);
        if (infoBean != null) {
            VIPInfoBean.PriceDataBean priceData = infoBean.getData();
            if (priceData != null) {
                ArrayList<VIPInfoBean.PriceBean> priceList = priceData.getVip_price();
                if (priceList != null && !priceList.isEmpty()) {
                    for (VIPInfoBean.PriceBean b : priceList) {
                        // When several entries contain "firstmonth", the last one in the list sets
                        // firstPoint.
                        if (b != null && b.getId() != null && b.getId().contains("firstmonth")) {
                            firstPoint = b.getPrice();
                        }
                    }
                }
                // the detail may have answered first: name the price in its try-end text again
                if (videoBean != null && !videoBean.isPurchase() && videoBean.getNeed_points() != 0) {
                    // Same order as setTryWatchEndViewInfo: a points price wins over the VIP
                    // prompt, and purchased titles are not touched.
                    mPlayerView.integralBuyWatch(videoBean.getNeed_points(), firstPoint);
                } else if (videoBean != null && !videoBean.isPurchase() && !videoBean.isVip()) {
                    mPlayerView.openVIPWatch(firstPoint);
                }
            }

        } else {
            ToastUtil.showMsgToast("获取数据失败，请重试");
        }
    }

    @Override
    public void getVipInfoFailCallBack(String msg) {
    }

    /**
     * 获取个人信息返回
     */
    @Override
    public void getMyInfoSuccessCallBack(String data) {
        Gson gson = new Gson();
        MyInfoBean myInfoBean = gson.fromJson(data, MyInfoBean.class);
        if (myInfoBean != null) {
            if (myInfoBean.getCode() == 1 && myInfoBean.getResult() != null) {
                myInfo = myInfoBean;
                // 保存用户数据
                CommonUtil.setMyInfoData(VideoPlayerActivity.this, data);
                // 更新个人中心数据
                MyInfoBean.ResultBean resultMy = myInfoBean.getResult();
                UserInfoManager.getInstance(this).setIsVIP(resultMy.isVIP());
                UserInfoManager.getInstance(this).setUserName(resultMy.getUser_name());
                UserInfoManager.getInstance(this).setHeadImg(resultMy.getAvater());
                UserInfoManager.getInstance(this).setUId(resultMy.getUid() + "");
            } else if (myInfoBean.getCode() == 2002) {
                myInfo = null;
                ToastUtil.showMsgToast(myInfoBean.getMsg());
                if (!StringUtils.isNullOrBlank(UserInfoManager.getInstance(VideoPlayerActivity.this).getToken())) {
                    UserInfoManager.getInstance(VideoPlayerActivity.this).clearUserInfo();
                    EventBus.getDefault().post(new EventObject(2, null));
                    CommonUtil.toLoginPage(VideoPlayerActivity.this);
                }
            }
        }
    }

    @Override
    public void getMyInfoFailCallBack(String msg) {
        ToastUtil.showMsgToast("个人信息获取失败，请重试");
    }

    @Override
    public void getCommentListSuccess(String data) {
        Gson gson = new Gson();
        CommentBean commentBean = gson.fromJson(data, CommentBean.class);
        if (commentBean != null && commentBean.getList() != null) {
            // The whole list is replaced by the first page, and the label shows the server's
            // total, not the list size.
            commentList = commentBean.getList();
            commentShowAdapter.setCommentList(commentList);
            tv_comment_num.setText(commentBean.getTotal() + "");
        }
    }

    @Override
    public void getCommentListFail(String msg) {
        ToastUtil.showMsgToast(msg);
    }

    @Override
    public void buyVideoSuccessCallBack(String data) {
        Gson gson = new Gson();
        MsgBean bean = gson.fromJson(data, MsgBean.class);
        if (bean != null) {
            ToastUtil.showMsgToast(bean.getMsg());
            // On code 1 the local copy is marked purchased at 0 points and the try-watch setup is
            // run again, which takes the purchased branch and lifts the block before playback
            // resumes.
            if (bean.getCode() == 1) {
                EventBus.getDefault().post(new EventObject(4, null));
                if (videoBean != null) {
                    videoBean.setNeed_points(0);
                    videoBean.setPurchase(true);
                    setTryWatchEndViewInfo(videoBean);
                    Jzvd.goOnPlayOnResume();
                }
            }
        } else {
            ToastUtil.showMsgToast("购买失败");
        }
    }

    @Override
    public void buyVideoFailCallBack(String msg) {
        ToastUtil.showMsgToast(msg);
    }

    @Override
    public void sendZanSuccessResult(String data) {

    }

    @Override
    public void sendZanFailResult(String msg) {
    }

    private void buyVideoDialog() {
        // Buys the title with points only after the user confirms; the result arrives in
        // buyVideoSuccessCallBack.
        CommonDialog.showConfirmDialog(this, "积分购买影片", "是否确认购买此片？", "确定", "取消", new CommonDialog.OnDialogEnterClickListener() {
            @Override
            public void onEnterClick() {
                if (iPresenter instanceof VideoPlayerPresenter) {
                    String token = UserInfoManager.getInstance(VideoPlayerActivity.this).getToken();
                    Call call = ((VideoPlayerPresenter) iPresenter).buyVideo(VideoPlayerActivity.this, token, videoId);
                    callSet.add(call);
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished screen
     * alive. It handles only WHAT_HIDE_BTN, and it also carries TimeRunnable.
     */
    static class HideBtnHandler extends Handler {
        private WeakReference<VideoPlayerActivity> reference;

        private HideBtnHandler(VideoPlayerActivity playerActivity) {
            reference = new WeakReference<>(playerActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (reference == null || reference.get() == null) {
                return;
            }
            VideoPlayerActivity playerActivity = reference.get();

            if (msg.what == WHAT_HIDE_BTN) {
                playerActivity.isShowBtn = false;
                playerActivity.llTopBtn.setVisibility(View.GONE);
            }
        }
    }

    private HideBtnHandler hideBtnHandler;

    /**
     * 广告跳过倒计时
     */
    class AdvertHandler extends Handler {
        private int count = 1;
        private int mcount = 30;
        private WeakReference<VideoPlayerActivity> reference;

        private AdvertHandler(VideoPlayerActivity playerActivity) {
            reference = new WeakReference<>(playerActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // As an inner class it reads the outer fields directly; the weak reference is only
            // checked for null here.
            if (reference.get() == null) {
                return;
            }
            if (msg.what == 0) {
                if (isFinishing() || tvSeconed == null) {
                    return;
                }
                Log.e("广告SDK", "跳过");
                tvSeconed.setVisibility(View.VISIBLE);
                if (count > 0) {
                    count--;
                    sendEmptyMessageDelayed(1, 1000);
                    return;
                }
                tvSeconed.setVisibility(View.VISIBLE);
                tvSeconed.setText("跳过");
            } else if (msg.what == 1) {
                Log.e("广告SDK", "跳过" + count + "，mcount = " + mcount);
                if (!isFinishing() && tvSeconed != null) {
                    tvSeconed.setText("跳过 " + count);
                    if (mcount > 0) {
                        tvSeconed.setText("跳过 " + mcount);
                        mcount--;
                        sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    if (adContent != null) {
                        adContent.removeAllViews();
                    }
                    vAdvert.setVisibility(View.GONE);
                    if (mPlayerView != null) {
                        mPlayerView.startVideo();
                        hideBtnHandler.sendEmptyMessageDelayed(WHAT_HIDE_BTN, 4000);
                    }
                }
            }
        }
    }

    @Override
    public void loadDamu(int currPage) {
        // Called by the player for each danmu page; type 0 is passed with the title id.
        Call call = ((VideoPlayerPresenter) iPresenter).requestDanmuList(this, videoId, 0, currPage);
        callSet.add(call);
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched on every resume, so VIP status and points are current after
        // returning from the VIP or login page.
        getMyInfo();
        mPlayerView.setDanmuResume();
        MyJzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerView.setDanmuPause();
        MyJzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // reconnect opens a new connection, and onOpen sends the init message again for this
        // title.
        mPlayerView.registerWifi();
        //回到前台时重连onStop关闭的WebSocket
        if (socketClient.isClosing() || socketClient.isClosed()) {
            socketClient.reconnect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayerView.unregisterWifi();
        //关闭WebSocket连接
        socketClient.close();
        // A watch record is written to the local database only for a logged-in user and only once
        // the player reports the title as watched.
        if (CommonUtil.isLogin(this) && mPlayerView.isWatchedVideo()) {
            saveWatchVideoToLocal();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels every collected Call so no callback from a late request reaches this finished
        // screen, then empties the set.
        if (callSet != null) {
            for (Call call : callSet) {
                if (call != null) {
                    call.cancel();
                }
            }
            callSet.clear();
        }
        if (socketClient != null) {
            socketClient.close();
        }
        if (mPlayerView != null) {
            mPlayerView.setDanmuDestory();
        }
        MyJzvdStd.releaseAllVideos();

        if (hideBtnHandler != null) {
            // TimeRunnable is removed explicitly before all queued messages are cleared.
            hideBtnHandler.removeCallbacks(TimeRunnable);
            hideBtnHandler.removeCallbacksAndMessages(null);
        }

        if (adHandler != null) {
            adHandler.removeMessages(111);
            adHandler.removeMessages(112);
        }

        if (advertHandler != null) {
            advertHandler.removeMessages(0);
            advertHandler.removeMessages(1);
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (isFull) {
            MyJzvdStd.backPress();
            return;
        }
        if (MyJzvdStd.backPress()) {
            return;
        }
        mPlayerView.releaseDanmu();
        //退出并保存
        if (mPlayerView != null && mPlayerView.jzDataSource != null) {
            long progressTemp = mPlayerView.getCurrentDuration();
            if (isTv) {
                SpUtil.setLong(MyApplication.getContext(), mPlayerView.jzDataSource.title + TVPosition, progressTemp);
                Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + TVPosition + ", progress = " + progressTemp);
            } else {
                SpUtil.setLong(MyApplication.getContext(), "" + mPlayerView.jzDataSource.title, progressTemp);
                Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + ", progress = " + progressTemp);
            }
        }

        super.onBackPressed();
    }


    @Override
    public boolean onKeyBackClick() {
        //先返回正常状态
        if (isFull) {
            MyJzvdStd.backPress();
            return true;
        }
        //其次退出
        if (mPlayerView != null && mPlayerView.jzDataSource != null) {
            long progressTemp = mPlayerView.getCurrentDuration();
            if (isTv) {
                SpUtil.setLong(MyApplication.getContext(), mPlayerView.jzDataSource.title + TVPosition, progressTemp);
                Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + TVPosition + ", progress = " + progressTemp);
            } else {
                SpUtil.setLong(MyApplication.getContext(), "" + mPlayerView.jzDataSource.title, progressTemp);
                Log.e("播放状态", "onBackPressed保存 url = " + mPlayerView.jzDataSource.title + ", progress = " + progressTemp);
            }
        }
        return super.onKeyBackClick();
    }

    /**
     * Returns false for a blank address and true otherwise. When localVideoPath is set, setUp is
     * skipped, so the local file keeps playing. The cookie string goes out under three header
     * names and the agent under both origin and user-agent.
     */
    private boolean startPlayVod(String uriPath) {

        LogUtil.log_e("开始播放的URL:" + uriPath + ", 播放器" + mediaClass.getSimpleName());
        if (StringUtils.isNullOrBlank(uriPath)) {
            return false;
        }

        if (isFull) {
            if (localVideoPath == null || localVideoPath.isEmpty()) {
                HashMap<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    headers.put("referer", referer);
                }
                if (!TextUtils.isEmpty(cookies)) {
                    headers.put("cookie", cookies);
                    headers.put("cookies", cookies);
                    headers.put("Cookie", cookies);
                }
                if (!TextUtils.isEmpty(agent)) {
                    headers.put("origin", agent);
                    headers.put("user-agent", agent);
                }
                new WebView(this).getSettings().getUserAgentString();

                String title = tvVideoName.getText().toString();
                JZDataSource dataSource = new JZDataSource(uriPath, title);
                dataSource.headerMap = headers;
                LogUtil.log_e("播放器=" + mediaClass.getSimpleName());

                mPlayerView.setUp(dataSource, Jzvd.SCREEN_FULLSCREEN, mediaClass);
            }
        } else {
            if (localVideoPath == null || localVideoPath.isEmpty()) {
                HashMap<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(referer)) {
                    headers.put("referer", referer);
                }
                if (!TextUtils.isEmpty(cookies)) {
                    headers.put("cookie", cookies);
                    headers.put("cookies", cookies);
                    headers.put("Cookie", cookies);
                }
                if (!TextUtils.isEmpty(agent)) {
                    headers.put("origin", agent);
                    headers.put("user-agent", agent);
                }
                String title = tvVideoName.getText().toString();
                JZDataSource dataSource = new JZDataSource(uriPath, title);
                dataSource.headerMap = headers;
                LogUtil.log_e("播放器=" + mediaClass.getSimpleName());

                mPlayerView.setUp(dataSource, Jzvd.SCREEN_NORMAL, mediaClass);
            }
        }

        // 全屏视频广告
        if (UserInfoManager.getInstance(this).isVIP() || TextUtils.isEmpty(SSPUtil.FULL_SCREEN_VIDEO)) {
            adContent.removeAllViews();
            vAdvert.setVisibility(View.GONE);
            if (advertHandler != null) {
                advertHandler.removeMessages(0);
            }
            mPlayerView.startVideo();
            hideBtnHandler.sendEmptyMessageDelayed(WHAT_HIDE_BTN, 4000);
        } else {
            AdClient adClient = new AdClient(this);
            Log.e("广告调试", "VIDEO_FEED_AD_ID = " + SSPUtil.FULL_SCREEN_VIDEO);
            adClient.requestFullScreenVideoAd(SSPUtil.FULL_SCREEN_VIDEO, new AdLoadAdapter() {
                @Override
                public void onAdLoad(SSPAd ad) {
                    super.onAdLoad(ad);
                }

                @Override
                public void onAdDismiss(SSPAd ad) {
                    if (isFinishing()) {
                        return;
                    }
                    if (mPlayerView != null) {
                        mPlayerView.startVideo();
                        hideBtnHandler.sendEmptyMessageDelayed(WHAT_HIDE_BTN, 4000);
                    }
                }

                @Override
                public void onError(int err, String message) {
                    super.onError(err, message);
                    Log.e("广告接口", "失败了 " + message);
                    if (isFinishing()) {
                        Log.e("广告接口", "窗口finish了 ");
                        return;
                    }
                    if (mPlayerView != null) {
                        mPlayerView.startVideo();
                        hideBtnHandler.sendEmptyMessageDelayed(WHAT_HIDE_BTN, 4000);
                    }
                }

                @Override
                public void onNext(NextAdInfo nextAdInfo) {
                    super.onNext(nextAdInfo);
                    Log.e("广告接口", "下一步 ");
                }
            });
        }
        Log.w("video render", "time track start play");

        return true;
    }

    /**
     * 解析json数据
     *
     * @param isGetApp 是否进入APP解析
     */
    private void parserJson(VideoDetailBean videoDetailBean, boolean isGetApp) {

        videoBean = videoDetailBean;
        setVideoInfo(videoDetailBean);

        isMovie = videoDetailBean.isMovie();
        // 判断内容为电视剧或是电影
        if (isGetApp) {
            if (isMovie) {

                TVData(videoDetailBean, false);

            } else {

                TVData(videoDetailBean, true);
            }
        }
    }

    /**
     * 内容是否为电影或电视剧
     *
     * @param videoDetailBean 数据Bean
     * @param isTV            是否为电视剧
     */
    private void TVData(VideoDetailBean videoDetailBean, boolean isTV) {
        isTv = isTV;
        mPlayerView.setIsTv(isTv);
        // The player gets the episode index as it stands now, 0 on first load, before the lists
        // are rebuilt.
        MyJzvdStd.setTVPosition(TVPosition);
        //电视剧将更新集数显示出来
        if (isTv) {
            tvUpdateNumber.setVisibility(View.VISIBLE);
        } else {
            tvUpdateNumber.setVisibility(View.GONE);
        }
        // All three lists are emptied so a second detail response does not mix with the first.
        TVUriList.clear();
        TVEpisodeList.clear();
        sourceList.clear();

        playList = videoDetailBean.getPlaylist();
        LogUtil.log_e("播放列表:" + playList);
        if (!StringUtils.isNullOrBlank(playList)) {
            if (playList.contains("$$$")) {
                String[] playListSources = playList.split("\\$\\$\\$");
                for (int i = 0; i < playListSources.length; i++) {
                    String source = playListSources[i];
                    if (source.contains("#")) {
                        String[] TVInfos = source.split("#");
                        ArrayList<String> TVUri = new ArrayList<>();
                        ArrayList<String> TVEpisodes = new ArrayList<>();
                        for (String TVInfo : TVInfos) {

                            String[] episode = TVInfo.split("\\$");
                            TVEpisodes.add(episode[0]);
                            // 有些没有地址，弄个判别，占位保持与剧集同序
                            TVUri.add(episode.length > 1 ? episode[1] : null);
                        }
                        TVUriList.put(i, TVUri);
                        // 剧集
                        TVEpisodeList.put(i, TVEpisodes);
                    } else {
                        // 一集
                        ArrayList<String> TVUri = new ArrayList<>();
                        ArrayList<String> TVEpisodes = new ArrayList<>();
                        // A source without "#" is one episode. Its URL is added only when a "$"
                        // part exists, so this source's URL list can be empty, unlike the null
                        // placeholder used for multi-episode sources.
                        String[] TVSingle = source.split("\\$");
                        TVEpisodes.add(TVSingle[0]);
                        if (TVSingle.length > 1) {
                            TVUri.add(TVSingle[1]);
                        }
                        TVUriList.put(i, TVUri);
                        TVEpisodeList.put(i, TVEpisodes);
                    }
                }
            } else {
                String[] TVInfos = playList.split("#");
                ArrayList<String> TVUri = new ArrayList<>();
                ArrayList<String> TVEpisodes = new ArrayList<>();
                for (String TVInfo : TVInfos) {
                    String[] episode = TVInfo.split("\\$");
                    TVEpisodes.add(episode[0]);
                    // 有些没有播放地址，给个判别，占位保持与剧集同序
                    TVUri.add(episode.length > 1 ? episode[1] : null);
                }
                TVUriList.put(0, TVUri);
                // 剧集
                TVEpisodeList.put(0, TVEpisodes);
            }
            //播放源
            if (videoDetailBean.getPlayer_info() != null && videoDetailBean.getPlayer_info().size() > 0) {
                for (VideoDetailBean.PlayerInfo playerSource : videoDetailBean.getPlayer_info()) {
                    StringUrlBean stringUrlBean = new StringUrlBean(0, playerSource.getIcon(), playerSource.getShow(), playerSource.getFrom());
                    sourceList.add(stringUrlBean);
                }
            }
            // The labels and lists start from source 0; selectPlayTVSource then refreshes them for
            // the clamped source.
            if (TVEpisodeList != null && TVEpisodeList.get(0) != null) {
                if (isTv) {
                    tvUpdateNumber.setText(String.format("更新至%s集 >", TVEpisodeList.get(0).size()));
                    tvEpisodesAdapter.setTv(true);
                    tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(0));
                    episodeDialog.setDataList(TVEpisodeList.get(0));
                    rightEpisodeDialog.setDataList(TVEpisodeList.get(0));
                } else {
                    tvEpisodesAdapter.setTv(false);
                    tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(0));
                }
            }
            if (sourceList != null && !sourceList.isEmpty()) {
                tvVideoSource.setText(sourceList.get(0).getTitle());

                Glide.with(this).load(sourceList.get(0).getImgUrl()).placeholder(R.drawable.icon_popwindow_mguo).error(R.drawable.icon_popwindow_mguo).into(iv_xianlu);
            }
            // Starts resolving and playing the current source and episode.
            selectPlayTVSource();
        } else {
            ToastUtil.showMsgToast("该视频暂无资源");
        }
    }

    /**
     * 选择电视剧的某一个源和和第几集
     */
    private void selectPlayTVSource() {
        Log.e("播放通道", "sourcePosition=" + sourcePosition + ", urlsize=" + TVUriList.size() + ", TVPosition=" + TVPosition);
        // Clamps the source index to the last source: with 3 sources a value of 5 becomes 2. With
        // no sources it becomes -1, get returns null, and the toast branch below runs.
        if (sourcePosition >= TVUriList.size() - 1) {
            sourcePosition = TVUriList.size() - 1;
        }
        // 换到集数更少的源时停在它的最后一集
        if (TVUriList.get(sourcePosition) != null && TVPosition >= TVUriList.get(sourcePosition).size()) {
            // Example: episode index 12 on a source with 8 episodes becomes 7.
            TVPosition = Math.max(0, TVUriList.get(sourcePosition).size() - 1);
        }
        if (mPlayerView != null) {
            // Each switch sets playback speed back to 1.0 and tells the player the new episode
            // index.
            mPlayerView.setSpeed(1.0f);
            MyJzvdStd.setTVPosition(TVPosition);
        }

        Log.e("播放通道", "sourcePosition=" + sourcePosition + ", urlsize=" + TVUriList.size() + ", TVPosition=" + TVPosition);
        if (TVUriList != null) {
            // Only logs every source's URLs and the source titles; nothing is changed.
            for (int i = 0; i < TVUriList.size(); i++) {
                int key = TVUriList.keyAt(i);
                String value = "";
                ArrayList<String> uris = TVUriList.get(key);
                if (null != uris && !uris.isEmpty()) {
                    for (String uri : uris) {
                        value += "," + uri;
                    }
                }
                Log.e("播放通道", "-- TVUriList -- key = " + key + ", value" + value);
            }
        }
        if (sourceList != null && !sourceList.isEmpty()) {
            String value = "";
            for (StringUrlBean source : sourceList) {
                value += "," + source.getTitle() + "-" + source.getFrom();
            }
            Log.e("播放通道", "-- TVUriList -- sourceList = " + value);
        }

        if (TVUriList.get(sourcePosition) == null || TVUriList.get(sourcePosition).size() <= 0) {
            ToastUtil.showMsgToast("无法获取视频资源，请稍后再试");
        } else {
            // The source label and icon change only when sourceList has an entry at this index.
            if (sourcePosition < sourceList.size()) {
                tvVideoSource.setText(sourceList.get(sourcePosition).getTitle());

                Glide.with(this).load(sourceList.get(sourcePosition).getImgUrl()).placeholder(R.drawable.icon_popwindow_mguo).error(R.drawable.icon_popwindow_mguo).into(iv_xianlu);
            }
            // 判断内容为电视剧或是电影
            if (isMovie) {
                tvEpisodesAdapter.setTv(false);
                tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(sourcePosition));
            } else {
                tvEpisodesAdapter.setTv(true);
                tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(sourcePosition));
            }
            // 这里dialog也需要，改变对应的int值
            episodesRecyclerView.scrollToPosition(TVPosition);
            tvEpisodesAdapter.setCurrentPosition(TVPosition);
            episodeDialog.setCurrentPosition(TVPosition);
            rightEpisodeDialog.setCurrentPosition(TVPosition);

            // Starts from the custom engine each time, so a system-player choice for an earlier
            // .mp4 does not carry over.
            mediaClass = headClass;
            // 直链直接播放，否则先解析地址
            String url = TVUriList.get(sourcePosition).get(TVPosition);
            Log.e("播放通道", "-- isTv = " + isTv + ", url = " + url);
            // Any ".mp4" link, and an m3u8 link from one specific host, use the system player;
            // other m3u8 links use the custom engine. Links that are neither, including a null
            // placeholder, go through the parse chain in httpTransToMP4.
            if (url != null && (url.contains(".mp4") || url.contains("m3u8"))) {
                if (url.contains(".mp4") || (url.contains("new.iskcd.com") && url.contains("m3u8"))) {
                    Log.e("播放通道", "播放器选择 = JZMediaSystem ---- ");
                    mediaClass = mp4Class;// 系统自带播放器
                } else {
                    Log.e("播放通道", "播放器选择 = CustormMediaPlayer");
                }
                setSourceUri(url);

            } else {
                Log.e("播放通道", "播放器选择 = CustormMediaPlayer");
                httpTransToMP4(TVPosition, TVUriList.get(sourcePosition).get(TVPosition));
                Log.e("播放状态", "选集播放2 TVPosition = " + TVPosition + ",url = " + TVUriList.get(sourcePosition).get(TVPosition));
            }
            // The labels and dialog lists are set again for the clamped source, because it may
            // differ from the one TVData showed.
            if (TVEpisodeList != null && TVEpisodeList.get(sourcePosition) != null) {
                if (isTv) {
                    tvUpdateNumber.setText(String.format("更新至%s集 >", TVEpisodeList.get(sourcePosition).size()));
                    tvEpisodesAdapter.setTv(true);
                    tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(sourcePosition));
                    episodeDialog.setDataList(TVEpisodeList.get(sourcePosition));
                    rightEpisodeDialog.setDataList(TVEpisodeList.get(sourcePosition));
                } else {
                    tvEpisodesAdapter.setTv(false);
                    tvEpisodesAdapter.setAllDataList(TVEpisodeList.get(sourcePosition));
                }
            }
        }
    }

    /**
     * 将http的地址转换成mp4
     */
    private void httpTransToMP4(int TVPosition, String httpUrl) {
        if (iPresenter instanceof VideoPlayerPresenter) {
            if (sourcePosition < sourceList.size()) {
                String from = sourceList.get(sourcePosition).getFrom();
                Call call = ((VideoPlayerPresenter) iPresenter).getPassWordUrl(this, httpUrl, from);
                callSet.add(call);
            }
        }
    }

    /**
     * 设置播放源数据
     */
    private void setSourceUri(String uri) {
        if (isFinishing()) {
            return;
        }
        uriPath = uri;
        Log.e("播放状态", "setSourceUri = " + uriPath);
        startPlayVod(uriPath);
    }

    /**
     * Return codes: 0 means allowed (purchased, free, or a VIP title for a VIP user), 1 means VIP
     * is needed, 2 means too few points, 3 means enough points, and 4 means user info is not
     * loaded. Example: a price of 50 with a score of 50 gives 3, and a score of 30 gives 2.
     */
    private int checkDownLoadPermision(VideoDetailBean bean) {
        boolean vip = bean.isVip();
        int point = bean.getNeed_points();
        if (bean.isPurchase()) {
            return 0;

        }
        if (point == 0) {
            if (vip) {//需要VIP
                if (myInfo == null) {
                    return 4;
                }
                if (myInfo.getResult().isVIP()) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 0;
            }
        } else {//需要积分
            if (myInfo == null) {
                return 4;
            }
            if (myInfo.getResult().getScore() >= point) {
                return 3;
            } else {
                return 2;
            }
        }
    }


    /**
     * Applies the purchase and try-watch state first, then fills the labels. Only <p> and </p>
     * tags are stripped from the info text, so "<p>abc</p>" shows as "abc" and other tags stay.
     */
    private void setVideoInfo(VideoDetailBean videoDetailBean) {
        setTryWatchEndViewInfo(videoDetailBean);
        videoCover = videoDetailBean.getImg();
        tvVideoName.setText(videoDetailBean.getName());
        tvVideoTitle.setText(videoDetailBean.getName());
        tvVideoScore.setText(String.format("·评分 %s", videoDetailBean.getScore()));
        tvVideoType.setText(String.format("·%s  %s", videoDetailBean.getType(), videoDetailBean.getMsg()));
        tvHot.setText("热度 " + videoDetailBean.getHits());
        String info = videoDetailBean.getInfo();
        info = info.replace("<p>", "");
        info = info.replace("</p>", "");
        tvVideoInfo.setText(info);
        isCollection = videoDetailBean.isCollect();
        if (isCollection) {
            ImageUtil.setDrawableTop(this, tvCollection, R.mipmap.icon_collection);
        } else {
            ImageUtil.setDrawableTop(this, tvCollection, R.mipmap.icon_no_collection);
        }
    }

    /**
     * Three cases. A purchased title, or one with 0 points and the vip flag, plays with no limit.
     * One with 0 points and no vip flag shows the VIP prompt with firstPoint and a try-watch
     * limit. A points-priced title shows the points prompt with both prices and a limit. The limit
     * comes from getAndTryWatchTime.
     */
    private void setTryWatchEndViewInfo(VideoDetailBean videoDetailBean) {
        boolean vip = videoDetailBean.isVip();
        int point = videoDetailBean.getNeed_points();
        if (videoDetailBean.isPurchase()) {
            mPlayerView.canWatchVideo(2, false);
            mPlayerView.setCanWatchInMilliSeconds(0);
            mPlayerView.goOnPlayResume();
        } else if (point == 0) {
            if (vip) {
                mPlayerView.canWatchVideo(2, false);
                mPlayerView.setCanWatchInMilliSeconds(0);
                mPlayerView.goOnPlayResume();
            } else {
                toBuyOrJoinVIP = false;
                mPlayerView.openVIPWatch(firstPoint);
                long tryTime = videoDetailBean.getAndTryWatchTime();
                mPlayerView.setCanWatchInMilliSeconds(tryTime);
            }
        } else {
            toBuyOrJoinVIP = true;
            mPlayerView.integralBuyWatch(point, firstPoint);
            long tryTime = videoDetailBean.getAndTryWatchTime();
            mPlayerView.setCanWatchInMilliSeconds(tryTime);
        }
    }

    /**
     * Without a stored token, no request is sent, so myInfo stays null and gated downloads report
     * code 4.
     */
    private void getMyInfo() {
        String token = UserInfoManager.getInstance(this).getToken();
        if (StringUtils.isNullOrBlank(token)) {
            return;
        }
        if (iPresenter instanceof VideoPlayerPresenter) {
            Call call = ((VideoPlayerPresenter) iPresenter).getMyInfo(this, token);
            callSet.add(call);
        }
    }

    /**
     * The source popup is as wide as popSrcWidth and 5/4 as tall; a width of 400 px gives 500 px.
     * It is anchored 20 px below rlSourceContent.
     */
    private void showPopListView() {
        View popLayout = findViewById(R.id.rlSourceContent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_popwindow, null);
        handleListView(contentView);
        int widthTemp = getResources().getDimensionPixelSize(R.dimen.popSrcWidth);

        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(widthTemp, (int) (widthTemp * 5 / 4.0))
                .create()
                .showAsDropDown(popLayout, 0, 20);
    }

    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler_view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        PopWindowAdapter popWindowAdapter = new PopWindowAdapter(this, sourceList);
        int currentPos = 0;
        // The highlighted row is the one whose title equals the current source label. If several
        // match, the last one wins; if none does, row 0 is used.
        for (int i = 0; i < sourceList.size(); i++) {
            if (sourceList.get(i).getTitle().equals(tvVideoSource.getText().toString())) {
                currentPos = i;
            }
        }
        popWindowAdapter.setCurrnt(currentPos);
        recyclerView.setAdapter(popWindowAdapter);
        popWindowAdapter.setOnItemClickListener(new OnItemClickListener<StringUrlBean>() {
            @Override
            public void onItemClick(StringUrlBean info, int position) {
                Log.e("播放通道", "position=" + position);
                // Both branches do the same thing: change the source and reselect. TVPosition is
                // kept and clamped to the new source's episode count by selectPlayTVSource.
                if (isMovie) {
                    sourcePosition = position;
                    selectPlayTVSource();
                } else {
                    sourcePosition = position;
                    selectPlayTVSource();
                }
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
            }
        });
        popWindowAdapter.notifyDataSetChanged();
    }


    private void initWebSocket() throws URISyntaxException {
        // Connects to the danmu server for this title. On open it sends
        // {"type":"init","vod_id":id}, and incoming messages of type "text" add their content to
        // the player. The connection is closed in onStop and reopened in onStart.
        socketClient = new WebSocketClient(new URI(Constant.danmuUrl())) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                //连接成功
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "init");
                jsonObject.put("vod_id", videoId);
                socketClient.send(jsonObject.toJSONString());
            }

            @Override
            public void onMessage(String message) {
                //接收信息
                Log.i(TAG, "onMessage: " + message);
                JSONObject jsonObject = JSONObject.parseObject(message);
                if (jsonObject.getString("type").equals("text")) {
                    //弹幕
                    mPlayerView.addSocketDanmu(jsonObject.getString("content"));

                }

            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                //连接断开
                Log.i(TAG, "onClose: ");
            }

            @Override
            public void onError(Exception e) {
                //连接异常
                Log.i(TAG, "onError: ");
            }
        };
        socketClient.connect();
    }


    @Override
    public void sendDanmu(String content) {

        //发送socket弹幕
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "text");
        jsonObject.put("vod_id", videoId);
        jsonObject.put("content", content);
        try {
            socketClient.send(jsonObject.toJSONString());//发送弹幕给服务器
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call call = ((VideoPlayerPresenter) iPresenter).saveDanmu(this, videoId, (int) mPlayerView.getCurrentDuration() / 1000, content);
        callSet.add(call);
    }

    @Override
    public void onClick(View view, CommentBean.ListBean bean) {
        if (view.getId() == R.id.ll_zan) {
            if (view.isEnabled()) {
                //发送点赞
                if (iPresenter instanceof VideoPlayerPresenter) {
                    Call call = ((VideoPlayerPresenter) iPresenter).sendZan(this, bean.getId() + "", "up");
                    callSet.add(call);
                }
            } else {//发送取消点赞
                if (iPresenter instanceof VideoPlayerPresenter) {
                    Call call = ((VideoPlayerPresenter) iPresenter).sendZan(this, bean.getId() + "", "down");
                    callSet.add(call);
                }
            }
        } else if (view.getId() == R.id.ll_answer) {//点击了回复
            CommentDetailDialog commentDetailDialog = new CommentDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putString("content", bean.getContent());
            bundle.putString("time", bean.getTime());
            bundle.putString("user_portrait", bean.getUser_portrait());
            bundle.putString("name", bean.getName());
            bundle.putInt("id", bean.getId());
            bundle.putInt("videoId", videoId);
            // Replies go in as JSON only when there are any. Images are joined with a trailing
            // comma, so [a, b] becomes "a,b,".
            if (bean.getSub().size() != 0) {
                String subJson = JSON.toJSONString(bean.getSub());
                bundle.putString("sub", subJson);
            }
            List<String> imgList = bean.getImgs();
            if (imgList.size() != 0) {
                String imgStr = "";
                for (int i = 0; i < imgList.size(); i++) {
                    imgStr = imgStr + imgList.get(i) + ",";
                }
                bundle.putString("imgStr", imgStr);
            }
            // The detail dialog gets the screen height minus the player frame height.
            bundle.putInt("height", ScreenUtil.getScreenHeight(VideoPlayerActivity.this) - flVideoPlay.getHeight());
            commentDetailDialog.setArguments(bundle);
            commentDetailDialog.show(getSupportFragmentManager(), "CommentDetailDialog");
        }
    }

    private void showInfoDetail() {
        // Uses the stored detail and actor list, either of which is still null if its request has
        // not returned.
        VideoDetailDialog dialog = new VideoDetailDialog(this);
        dialog.setVideoDetail(mDetailBean).setNewData(actors).show();
    }

    private List<VideoActor> actors;

    private boolean isSlipRight = false;

    /**
     * Builds one watch record for the local database. createTime is the number of seconds since a
     * fixed millisecond constant, stored as an int. The episode number is 0 for movies and 1-based
     * for series, so TVPosition 2 becomes 3.
     */
    private void saveWatchVideoToLocal() {
        long currentTime = System.currentTimeMillis();
        long longTime = 1604931323735L;
        int createTime = (int) ((currentTime - longTime) / 1000);

        // 封装本地数据
        WatchRecordVideoBean bean = new WatchRecordVideoBean();
        bean.setVideoId(videoId);
        bean.setVideoName(tvVideoName.getText().toString());
        bean.setVideoCover(videoCover);
        bean.setVideoType(tvVideoType.getText().toString());
        if (isMovie) {
            bean.setWatchToNumber(0);
        } else {
            bean.setWatchToNumber(TVPosition + 1);
        }
        // Progress is a whole percentage, so 30,000 of 120,000 ms gives 25. When the total length
        // is 0 the field is not set, which avoids dividing by zero.
        if (mPlayerView.getAllDuration() != 0) {
            bean.setWatchProgress((int) (mPlayerView.getCurrentDuration() * 100 / mPlayerView.getAllDuration()));
        }
        bean.setMovie(isMovie);
        bean.setCollect(isCollection);
        bean.setCreateTime(createTime);
        DBManager.getInstance(this).saveWatchRecordVideo(bean);
    }
}
