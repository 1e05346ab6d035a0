/*
 * A fragment for one category of the home page, showing a banner, a row of title tags, a ranking
 * grid with three tabs, a newest grid, a recommendation grid and two ad slots. initView reads the
 * category from the arguments, builds the adapters and then calls initData. initData asks the
 * presenter for banner and content data and keeps the returned Calls in callSet. The presenter
 * answers through the IHomeContact.View callbacks: the banner callback ends the pull-to-refresh
 * and replaces the slides, and the data callback fills every adapter. onDestroyView cancels any
 * calls still pending, and a pull-to-refresh reruns initData.
 */
package com.video.meng.guo.home.pageOne;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.video.meng.guo.Icontract.IHomeContact;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.TabChildTypeAdapter;
import com.video.meng.guo.adapter.TitleItemAdapter;
import com.video.meng.guo.adapter.TypeBannerAdapter;
import com.video.meng.guo.app.SSPUtil;
import com.video.meng.guo.base.BaseFragment;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.HomeBanner;
import com.video.meng.guo.bean.HomeChangeInfoBean;
import com.video.meng.guo.bean.HomeTypeRsp;
import com.video.meng.guo.bean.TVBean;
import com.video.meng.guo.presenter.HomeTypePresenter;
import com.video.meng.guo.search.SiftingVideoActivity;
import com.video.meng.guo.utils.LogUtil;
import com.video.meng.guo.utils.NetWorkUtil;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class HomeTypeFragment extends BaseFragment implements IHomeContact.View {

    /**
     * Views injected from fragment_home_type by id; initView and initListener use them, so both
     * must run after binding.
     */
    @BindView(R.id.banner_view_pager_new)
    Banner newBanner;
    @BindView(R.id.movie_recycler_view)
    RecyclerView recyclerView;//中间推荐框
    @BindView(R.id.refresh_layout_home)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.vSspAvert1)
    LinearLayout vSspAvert1;//广告位
    @BindView(R.id.vSspAvert2)
    LinearLayout vSspAvert2;//广告位
    @BindView(R.id.title_recycler_view)
    RecyclerView titleRecycler;
    @BindView(R.id.btnMore)
    View btnMore;
    @BindView(R.id.tvAdtitle)
    TextView tvAdtitle;
    @BindView(R.id.btnHotList)
    TextView btnHotList;
    @BindView(R.id.btnHighscore)
    TextView btnHighscore;
    @BindView(R.id.recyclerRanking)
    RecyclerView recyclerRanking;
    @BindView(R.id.recyclerNews)
    RecyclerView recyclerNews;

    /**
     * Replaced by the server's title list on every data load rather than filled in place.
     */
    private List<String> titleList = new ArrayList<>();//标题文字

    private Context mContext;
    /**
     * The width in pixels from initView, passed to each grid adapter.
     */
    private int screenWidth, screenHeight;
    /**
     * typePosition picks the category sent to the presenter and given to the adapters; typeId is
     * only forwarded to SiftingVideoActivity. Both stay 0 when no arguments are set.
     */
    private int typePosition = 0, typeId = 0;

    private ArrayList<HomeBanner.BannerBean> mBannerList = new ArrayList<>();//banner集合
    private TitleItemAdapter titleAdapter;
    private TabChildTypeAdapter recommendAdapter, rankingAdapter, newsAdapter;
    /**
     * A single pool shared by the three grids, since all of them use TabChildTypeAdapter items.
     */
    private RecyclerView.RecycledViewPool pool;
    private String typeTitle;
    /**
     * Pending network calls for this view, created in initView and cancelled in onDestroyView.
     */
    private Set<Call> callSet;
    private String adUrl = "", adTitle = "";
    @BindView(R.id.btnRanking)
    TextView btnRanking;
    /**
     * The lists from the last data response, kept so the tab buttons can swap the ranking grid
     * without a new request; null until the first successful load.
     */
    List<HomeTypeRsp.HotVideoBean> top_all, top_score, top_hit;//排行榜
    List<HomeTypeRsp.HotVideoBean> news;//最新
    /**
     * Argument keys written here must match the ones read in initView; a missing int argument
     * falls back to 0 there.
     */
    public static Fragment newInstance(int typePosition, int typeId, String typeTitle) {
        HomeTypeFragment fragment = new HomeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", typePosition);
        bundle.putInt("typeId", typeId);
        bundle.putString("typeTitle", typeTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_type;
    }

    @Override
    protected BasePresenter createPresenter() {
        // getInstance() returns a new presenter, so each fragment gets its own.
        return HomeTypePresenter.getInstance();
    }

    /**
     * The arguments are read first because typePosition and screenWidth are passed to the adapters
     * built below. initData runs last, once every adapter and listener target exists.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {
            typePosition = getArguments().getInt("position", 0);
            typeId = getArguments().getInt("typeId", 0);
            typeTitle = getArguments().getString("typeTitle");
            if (!TextUtils.isEmpty(typeTitle)) {
                // The ranking tab's label is the category title plus a ranking suffix; with no
                // title the layout's default text stays.
                btnRanking.setText(typeTitle+"排行榜");
            }
        }
        pool = new RecyclerView.RecycledViewPool();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth(); //屏幕宽度
        screenHeight = display.getHeight();//屏幕高度
        LogUtil.log_e("加载的布局：" + typePosition);
        // Must exist before initData, which adds to it.
        callSet = new HashSet<>();
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(getContext());
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(titleLayoutManager);
        titleAdapter = new TitleItemAdapter(getContext());
        titleRecycler.setAdapter(titleAdapter);
        // Only pull-to-refresh is enabled; nothing on this page loads further pages.
        smartRefresh.setEnableLoadMore(false);

        // Three columns per row, the same in all three grids.
        GridLayoutManager rankingLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerRanking.setLayoutManager(rankingLayoutManager);
        recyclerRanking.setHasFixedSize(true);
        recyclerRanking.setRecycledViewPool(pool);
        // Up to 200 off-screen holders are cached, and nested scrolling is disabled so the grid
        // moves with the outer scroll container instead of scrolling alone.
        recyclerRanking.setItemViewCacheSize(200);
        recyclerRanking.setNestedScrollingEnabled(false);
        // The ranking adapter is the only one built with true as its last argument.
        rankingAdapter = new TabChildTypeAdapter(mContext, typePosition, screenWidth, true);
        recyclerRanking.setAdapter(rankingAdapter);

        GridLayoutManager newsLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerNews.setLayoutManager(newsLayoutManager);
        recyclerNews.setHasFixedSize(true);
        recyclerNews.setRecycledViewPool(pool);
        recyclerNews.setItemViewCacheSize(200);
        recyclerNews.setNestedScrollingEnabled(false);
        newsAdapter = new TabChildTypeAdapter(mContext, typePosition, screenWidth, false);
        recyclerNews.setAdapter(newsAdapter);

        GridLayoutManager recommendLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(recommendLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setItemViewCacheSize(200);
        recyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new TabChildTypeAdapter(mContext, typePosition, screenWidth, false);
        recyclerView.setAdapter(recommendAdapter);
        // The banner adapter is given mBannerList itself, which getBannerSuccessCallBack later
        // refills in place. Slides auto-advance every 5000 ms with a 1200 ms scroll animation.
        newBanner
                .addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                .setStartPosition(0)
                .setAdapter(new TypeBannerAdapter(getActivity(), mBannerList))
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setScrollTime(1200)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The cast holds because the banner's data is mBannerList, which only ever
                        // contains BannerBean items.
                        HomeBanner.BannerBean banner = (HomeBanner.BannerBean) data;
                        VideoPlayerActivity.startPlayerAct(getActivity(), banner.getId());
                    }
                });

        // Both ad slots are shown and filled only when an ad id is set; otherwise they are hidden
        // and take no space.
        if (!TextUtils.isEmpty(SSPUtil.TEMPLATE_AD_ID)) {
            vSspAvert1.setVisibility(View.VISIBLE);
            vSspAvert2.setVisibility(View.VISIBLE);
            SSPUtil.setStremAdvert(getActivity(), vSspAvert1);
            SSPUtil.setStremAdvert(getActivity(), vSspAvert2);
        } else {
            vSspAvert1.setVisibility(View.GONE);
            vSspAvert2.setVisibility(View.GONE);
        }
        initData();
    }

    /**
     * The four page counters are only ever reset to 1, on each refresh.
     */
    private int tvId = 2, tvPage = 1, moviePage = 1, dongPage = 1, zongPage = 1;
    private String tvName = "电视剧";

    /**
     * Stores the context here because onAttach runs before initView, so the grid managers and
     * adapters get a non-null mContext.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Cancels unfinished requests so their callbacks do not reach views that are gone. The set is
     * then cleared so it holds no stale Calls.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Call call : callSet) {
            if (call != null) {
                call.cancel();
            }
        }
        callSet.clear();
    }

    @Override
    protected void initListener() {
        // A refresh resets the page counters to 1 and reloads both banner and data; the spinner
        // stops in getBannerSuccessCallBack or getDataFailCallBack.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                tvPage = 1;
                moviePage = 1;
                dongPage = 1;
                zongPage = 1;
                initData();
            }
        });

        // Opens the filter screen for this category with an empty last argument, whereas a title
        // tag click passes the tag text.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiftingVideoActivity.newInstance(getContext(), typeId, typeTitle, "");
            }
        });
        // Each of the three tab buttons swaps the grid to its saved list, re-registers the
        // play-on-click listener and highlights itself. For example, btnHighscore shows top_score
        // and calls setTopType(2).
        btnRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankingAdapter.setAllDataList(top_all);
                rankingAdapter.setOnItemClickListener((data, position) -> {
                    toPlayerVideo(data.getId());
                });
                setTopType(1);
            }
        });
        btnHighscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankingAdapter.setAllDataList(top_score);
                rankingAdapter.setOnItemClickListener((data, position) -> {
                    toPlayerVideo(data.getId());
                });
                setTopType(2);
            }
        });
        btnHotList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankingAdapter.setAllDataList(top_hit);
                rankingAdapter.setOnItemClickListener((data, position) -> {
                    toPlayerVideo(data.getId());
                });
                setTopType(3);
            }
        });
    }

    /**
     * Greys all three tabs, then whitens the one for type 1 (all), 2 (score) or 3 (hot). Any other
     * value leaves all three grey.
     */
    private void setTopType(int type) {
        btnRanking.setTextColor(Color.parseColor("#858294"));
        btnHighscore.setTextColor(Color.parseColor("#858294"));
        btnHotList.setTextColor(Color.parseColor("#858294"));
        switch (type) {
            case 1:
                btnRanking.setTextColor(Color.WHITE);
                break;
            case 2:
                btnHighscore.setTextColor(Color.WHITE);
                break;
            case 3:
                btnHotList.setTextColor(Color.WHITE);
                break;
        }
    }

    //跳转视频播放
    private void toPlayerVideo(int id) {
        // Uses the context field rather than mContext, which is set in onAttach.
        VideoPlayerActivity.startPlayerAct(context, id);
    }

    /**
     * Without a network this only shows a toast, and both requests are still sent. Each request
     * asks for page 1 of the current category, and its Call is recorded for cancellation.
     */
    private void initData() {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showMsgToast(R.string.network_connect_fail);
        }
        if (fPresenter instanceof HomeTypePresenter) {
            Call bannerCall = ((HomeTypePresenter) fPresenter).getHomeTypeBanner(getContext(), typePosition, 1);
            // Calls are collected in callSet and cancelled when the view is destroyed.
            callSet.add(bannerCall);
            Call dataCall = ((HomeTypePresenter) fPresenter).getHomeTypeData(getContext(), typePosition, 1);
            callSet.add(dataCall);
        }
    }

    private void initChange(int channelType, int page) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showMsgToast(R.string.network_connect_fail);
        }
        if (fPresenter instanceof HomeTypePresenter) {
            Call call = ((HomeTypePresenter) fPresenter).getHomeContentChange(getContext(), channelType, page);
            callSet.add(call);

        }
    }

    /**
     * Stops the refresh spinner with a failure state and shows the message passed in.
     */
    @Override
    public void getDataFailCallBack(String jsonStr) {
        smartRefresh.finishRefresh(false);
        ToastUtil.showMsgToast(jsonStr);
    }

    @Override
    public void getDataChangeSuccessCallBack(String jsonStr) {
        HomeChangeInfoBean infoBean = new Gson().fromJson(jsonStr, HomeChangeInfoBean.class);
        if (infoBean != null) {
            if (infoBean.getCode() == 1 && infoBean.getData().size() > 0) {

                if (infoBean.getData().get(0).getTypeid() == 2) {

                    List<TVBean.DataBean> dataBeans = new ArrayList<>();

                    for (int i = 0; i < infoBean.getData().size(); i++) {
                        TVBean.DataBean dataBean = new TVBean.DataBean();
                        dataBean.setId(infoBean.getData().get(i).getId());
                        dataBean.setImg(infoBean.getData().get(i).getImg());
                        dataBean.setMsg(infoBean.getData().get(i).getMsg());
                        dataBean.setName(infoBean.getData().get(i).getName());
                        dataBean.setScore(infoBean.getData().get(i).getScore());
                        dataBean.setSection(infoBean.getData().get(i).getSection());
                        dataBeans.add(dataBean);
                    }

                }

            }
        }
    }

    @Override
    public void getDataChangeFailCallBack(String jsonStr) {
        ToastUtil.showMsgToast(jsonStr);
    }

    /**
     * 视频数据转换
     */
    @Override
    public void getDataSuccessCallBack(String jsonStr) {
        // Each level is null-checked, so a response without data changes nothing on screen.
        HomeTypeRsp rsp = new Gson().fromJson(jsonStr, HomeTypeRsp.class);
        if (rsp != null) {
            HomeTypeRsp.Data datas = rsp.getData();
            if (datas != null) {
                List<String> titles = datas.getTypes();
                List<HomeTypeRsp.HotVideoBean> videos = datas.getData();
                // Kept in fields so the tab buttons can switch to them later without a new
                // request.
                top_all = datas.getTop_all();  // 排行榜
                top_hit = datas.getTop_hit();  // 排行榜
                top_score = datas.getTop_score();  // 排行榜
                news = datas.getNews(); // 最新

                // clear() empties the old list, and then titleList is replaced by the server list,
                // or by an empty one when the server sends none.
                titleList.clear();
                titleList = titles != null ? titles : new ArrayList<>();
                titleAdapter.setAllDataList(titleList);
                // Marks the tapped tag as current, then opens the filter screen with the tag text
                // as the last argument.
                titleAdapter.setOnItemClickListener((data, position) -> {
                    titleAdapter.setCurrentPosition(position);
                    SiftingVideoActivity.newInstance(getContext(), typeId, typeTitle, data);
                });

                // Every load resets the ranking grid to the all-time list and its tab colour.
                rankingAdapter.setAllDataList(top_all);
                setTopType(1);
                rankingAdapter.setOnItemClickListener((data, position) -> {
                    toPlayerVideo(data.getId());
                });

                newsAdapter.setAllDataList(news);
                newsAdapter.setOnItemClickListener((data, position) -> {
                    toPlayerVideo(data.getId());
                });

                // With no recommendation list the adapter is emptied and the grid hidden; the next
                // response that has one makes it visible again.
                if (videos != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recommendAdapter.setAllDataList(videos);
                    recommendAdapter.setOnItemClickListener((data, position) -> {
                        toPlayerVideo(data.getId());
                    });
                } else {
                    recommendAdapter.setAllDataList(null);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * banner数据转换
     */
    @Override
    public void getBannerSuccessCallBack(String jsonStr) {
        // A banner response ends the refresh as successful, even when it carries no slides.
        LogUtil.log_e("刷新数据：" + jsonStr);
        smartRefresh.finishRefresh(true);
        HomeBanner homeBanner = new Gson().fromJson(jsonStr, HomeBanner.class);
        if (homeBanner != null) {
            // Slides are replaced only when the response has at least one. An empty or missing
            // list keeps the previous slides, so the banner is never blanked.
            if (homeBanner.getSlide() != null && homeBanner.getSlide().size() > 0) {
                mBannerList.clear();
                mBannerList.addAll(homeBanner.getSlide());
                newBanner.setDatas(mBannerList);
            }
        }
    }

}
