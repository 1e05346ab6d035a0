/*
 * Fills the recommended page from one vod/home request: initView sets up the banner and three
 * lists and calls initData, whose success handler passes the parsed data to showData to fill every
 * section. Pull-to-refresh runs initData again. The change action asks vod/change for the next
 * page of type 1 and replaces only the movie grid. Each request's Call goes into callSet so
 * onDestroyView can cancel it, and a cancelled call delivers no callback.
 */
package com.video.meng.guo.home.pageOne;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.TabItemChildVideoAdapter;
import com.video.meng.guo.adapter.TabItemMovieVerticalAdapter;
import com.video.meng.guo.adapter.TypeBannerAdapter;
import com.video.meng.guo.base.BaseFragment;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.AdvertBean;
import com.video.meng.guo.bean.HomeBanner;
import com.video.meng.guo.bean.HomePageOneBean;
import com.video.meng.guo.bean.TabVideoBean;
import com.video.meng.guo.feedback.NeedFilmFeedBackActivity;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.member.VIPMemberActivity;
import com.video.meng.guo.search.SiftingVideoActivity;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;
import com.video.meng.guo.widget.TabHomeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * The recommended tab: banner, recommended row, new TV, movies, headlines and an image ad, all
 * from one request; change loads the next batch of movies.
 */
public class HomePageOneFragment extends BaseFragment {
    @BindView(R.id.refresh_layout_home)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.banner_view_pager_new)
    Banner newBanner;
    @BindView(R.id.fl_join_vip)
    FrameLayout flJoinVip;
    @BindView(R.id.tv_recommend_video)
    TextView tvRecommendVideo;
    @BindView(R.id.recommend_recycler_view)
    TabHomeRecyclerView recommendRecyclerView;
    @BindView(R.id.fl_new_tv_play)
    FrameLayout flNewTvPlay;
    @BindView(R.id.ll_home_change)
    LinearLayout llHomeChange;
    @BindView(R.id.tv_look_more_tv_play)
    TextView tvLookMoreTvPlay;
    @BindView(R.id.tv_play_recycler_view)
    RecyclerView tvPlayRecyclerView;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.tv_ad_title)
    TextView tvAdTitle;
    @BindView(R.id.tv_home_change)
    TextView tvHomeChange;
    @BindView(R.id.tv_home_more)
    TextView tvHomeMore;
    @BindView(R.id.imv_ad)
    ImageView imvAd;
    @BindView(R.id.movie_recycler_view)
    RecyclerView movieRecyclerView;
    @BindView(R.id.fl_leave_msg_look_film)
    FrameLayout flLeaveMsgLookFilm;
    @BindView(R.id.more_toutiao)
    ImageView moreToutiao;
    @BindView(R.id.ll_toutiao)
    LinearLayout llToutiao;
    @BindView(R.id.frame_home_change)
    FrameLayout frameLayoutChange;
    @BindView(R.id.frame_home_more)
    FrameLayout frameLayoutMore;
    @BindView(R.id.vf)
    ViewFlipper vf;

    /**
     * Given to the banner adapter in initView; showData refills this same list in place and passes
     * it to setDatas.
     */
    private ArrayList<HomeBanner.BannerBean> mBannerList = new ArrayList<>();
    private TabItemMovieVerticalAdapter hotAdapter;
    private TabItemChildVideoAdapter tvAdapter, movieAdapter;
    /**
     * Holds every Call this fragment starts, so onDestroyView can cancel any request still
     * running.
     */
    private Set<Call> callSet = new HashSet<>();
    /**
     * Page number sent to vod/change. It starts at 0 and is incremented before each request, so
     * the first change asks for page 1 and the second for page 2. A refresh does not reset it.
     */
    private int changePage = 0;
    /**
     * Link opened when the ad image is tapped; it stays blank until an advert arrives.
     */
    private String adUrl = "";

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_page_one;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The page has no paging, so only pull-to-refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        // Auto-loops every 5000 ms with a 1200 ms slide; a tap casts the clicked item to
        // BannerBean and opens the player with its id.
        newBanner
                .addBannerLifecycleObserver(getActivity())
                .setStartPosition(0)
                .setAdapter(new TypeBannerAdapter(getActivity(), mBannerList))
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setScrollTime(1200)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setOnBannerListener((data, position) -> toPlayerVideo(((HomeBanner.BannerBean) data).getId()));

        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotAdapter = new TabItemMovieVerticalAdapter(context, screenWidth);
        hotAdapter.setOnItemClickListener((data, position) -> toPlayerVideo(data.getId()));
        recommendRecyclerView.setAdapter(hotAdapter);

        tvAdapter = new TabItemChildVideoAdapter(context, 2, screenWidth);
        tvAdapter.setOnItemClickListener((data, position) -> toPlayerVideo(data.getId()));
        tvPlayRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the two grids move with the page instead of scrolling on
        // their own.
        tvPlayRecyclerView.setNestedScrollingEnabled(false);
        tvPlayRecyclerView.setAdapter(tvAdapter);

        movieAdapter = new TabItemChildVideoAdapter(context, 1, screenWidth);
        movieAdapter.setOnItemClickListener((data, position) -> toPlayerVideo(data.getId()));
        movieRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        movieRecyclerView.setNestedScrollingEnabled(false);
        movieRecyclerView.setAdapter(movieAdapter);
        initData();
    }

    @Override
    protected void initListener() {
        // A refresh fetches the whole page again; both callbacks of initData end the refresh
        // spinner.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        imvAd.setOnClickListener(v -> {
            // A null or blank adUrl, as before any advert has loaded, makes a tap on the image do
            // nothing.
            if (!StringUtils.isNullOrBlank(adUrl)) {
                CommonUtil.toWebPage(context, adUrl);
            }
        });
    }

    /**
     * The change and more actions each have a text view and a frame, and each pair maps to one
     * case, so either view works.
     */
    @OnClick({R.id.fl_join_vip, R.id.tv_look_more_tv_play, R.id.tv_home_change, R.id.tv_home_more,
            R.id.fl_leave_msg_look_film, R.id.more_toutiao, R.id.frame_home_change, R.id.frame_home_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_join_vip:
                startActivity(new Intent(context, VIPMemberActivity.class));
                break;
            case R.id.fl_leave_msg_look_film:
                startActivity(new Intent(context, NeedFilmFeedBackActivity.class));
                break;
            case R.id.tv_look_more_tv_play:
                SiftingVideoActivity.newInstance(context, 2, "电视剧", "");
                break;
            case R.id.tv_home_change:
            case R.id.frame_home_change:
                changeMovie();
                break;
            case R.id.tv_home_more:
            case R.id.frame_home_more:
                SiftingVideoActivity.newInstance(context, 1, "电影", "");
                break;
            case R.id.more_toutiao:
                // Moves the headline flipper forward by one item on demand.
                vf.showNext();
                break;
        }
    }

    private void toPlayerVideo(int id) {
        VideoPlayerActivity.startPlayerAct(context, id);
    }

    private void initData() {
        // The Call is kept so that a load still running can be cancelled when the view is
        // destroyed.
        callSet.add(OkHttpTask.getHomePageOne(context, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The spinner is stopped before parsing, so it also ends when the body holds no
                // data.
                smartRefreshLayout.finishRefresh(true);
                HomePageOneBean bean = new Gson().fromJson(result, HomePageOneBean.class);
                // A missing data object leaves every section showing its previous content.
                if (bean != null && bean.getData() != null) {
                    showData(bean.getData());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                smartRefreshLayout.finishRefresh(false);
                ToastUtil.showMsgToast(errorMsg);
            }
        }));
    }

    private void showData(HomePageOneBean.DataBean data) {
        // A missing or empty slide list keeps the current banner instead of blanking it.
        if (data.getSlide() != null && data.getSlide().size() > 0) {
            mBannerList.clear();
            mBannerList.addAll(data.getSlide());
            newBanner.setDatas(mBannerList);
        }
        // Only the hot list is replaced with an empty list when null; the tv and movie lists are
        // passed on exactly as received.
        hotAdapter.setAllDataList(data.getHot() == null ? new ArrayList<>() : data.getHot());
        tvAdapter.setAllDataList(data.getTv());
        movieAdapter.setAllDataList(data.getMovie());
        // Headlines are rebuilt on each load so that refreshes do not stack duplicates. Each
        // TextView's listener captures its own item, so a tap opens that headline's video.
        vf.removeAllViews();
        if (data.getToutiao() != null) {
            for (HomePageOneBean.ToutiaoBean toutiao : data.getToutiao()) {
                TextView textView = new TextView(context);
                textView.setText(toutiao.getTitle());
                textView.setTextColor(Color.WHITE);
                textView.setSingleLine(true);
                textView.setOnClickListener(v -> toPlayerVideo(toutiao.getId()));
                vf.addView(textView);
            }
        }
        AdvertBean.AdBean advert = data.getAdvert();
        // Without an advert the row is hidden, so the image cannot be tapped while adUrl still
        // holds an older link.
        llAd.setVisibility(advert == null ? View.GONE : View.VISIBLE);
        if (advert != null) {
            adUrl = advert.getUrl();
            tvAdTitle.setText(advert.getTitle());
            // The placeholder shows until the image has loaded.
            Glide.with(context).load(advert.getImg()).placeholder(R.mipmap.img_load_bg_l).into(imvAd);
        }
    }

    private void changeMovie() {
        // The counter moves before the request, so after a failed request the next tap asks for
        // the following page, not the same one again.
        changePage++;
        callSet.add(OkHttpTask.getHomeContentChange(context, 1, changePage, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ChangeRsp rsp = new Gson().fromJson(result, ChangeRsp.class);
                // An empty page leaves the current movies on screen rather than clearing the grid.
                if (rsp != null && rsp.data != null && rsp.data.size() > 0) {
                    movieAdapter.setAllDataList(rsp.data);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Cancelling marks each Call, so deliver drops any result that is still queued. Clearing
        // the set afterwards starts the next view with no old calls.
        for (Call call : callSet) {
            call.cancel();
        }
        callSet.clear();
        super.onDestroyView();
    }

    /**
     * Only the data array of the change response is mapped; Gson skips the other fields.
     */
    private static class ChangeRsp {
        ArrayList<TabVideoBean.DataBean> data;
    }
}
