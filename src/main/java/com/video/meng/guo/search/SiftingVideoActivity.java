/*
 * Shows a filterable grid of videos for one navigation category. It reads cached navigation JSON
 * to fill the area, type and year label rows and a fixed sort row, then asks the presenter for
 * pages of results using the current type, area, year and order strings. Each label or "all" click
 * updates one filter field and starts a refresh from page 1, and reaching the bottom of the scroll
 * view requests the next page. The presenter answers through getDataSuccessCallBack or
 * getDataFailCallBack, which read the shared isRefresh and page fields to decide whether to
 * replace, append or roll back. Every request's Call is kept so onDestroy can cancel it.
 */
package com.video.meng.guo.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.meng.guo.Icontract.ISearchContact;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.SiftTopContentAdapter;
import com.video.meng.guo.adapter.SiftingVideoAdapter;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.NavigationDataBean;
import com.video.meng.guo.bean.TabVideoBean;
import com.video.meng.guo.presenter.SiftingVideoPresenter;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Description：筛选界面
 */
public class SiftingVideoActivity extends BaseActivity implements ISearchContact.View {

    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(com.video.xifan.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_search)
    ImageView tvSearch;
    @BindView(R.id.area_recycler_view)
    RecyclerView areaRecyclerView;
    @BindView(R.id.year_recycler_view)
    RecyclerView yearRecyclerView;
    @BindView(R.id.type_recycler_view)
    RecyclerView typeRecyclerView;
    @BindView(R.id.tuijian_recycler_view)
    RecyclerView jianRecyclerView;
    @BindView(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.fArea)
    View fArea;
    @BindView(R.id.fType)
    View fType;
    @BindView(R.id.fYear)
    View fYear;

    @BindView(R.id.tvAreaAll)
    TextView tvAreaAll;
    @BindView(R.id.tvTYpeAll)
    TextView tvTYpeAll;
    @BindView(R.id.tvYearAll)
    TextView tvYearAll;
    @BindView(R.id.tvALLTuiJian)
    TextView tvALLTuiJian;
    private SiftTopContentAdapter areaTopContentAdapter;
    private SiftTopContentAdapter yearTopContentAdapter;
    private SiftTopContentAdapter typeTopContentAdapter;
    private SiftTopContentAdapter jianTopContentAdapter;
    private SiftingVideoAdapter itemMovieAdapter;
    /**
     * Each Call returned by the presenter is added here and removed only when onDestroy cancels
     * and clears them all. The set must exist before the first getVideoData call.
     */
    private Set<Call> callSet;
    /**
     * Category id from the intent extra "position", defaulting to 1. It selects the navigation
     * entry and is passed to each query and to the grid adapter.
     */
    private int typeId = 1;
    /**
     * Mode of the most recent request. Both callbacks read it to choose between replacing and
     * appending, or between keeping page and stepping it back.
     */
    private boolean isRefresh = true;
    /**
     * Cleared when a load-more returns no items. While it is false, reaching the bottom shows a
     * toast instead of sending a request, and only a refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * 1-based page of the most recent request. A refresh sets it to 1 and a load-more increments
     * it before sending.
     */
    private int page = 1;
    //类型
    private String type = "";
    //地区
    private String area = "";
    //年代
    private String year = "";
    //排序
    private String order = "";
    /**
     * Filter label passed in by the caller. It is handed only to the type row as its preselected
     * item, and the type field starts with it when that row holds it.
     */
    private String fitterType = "";

    /**
     * Starts the screen with the three extras that initView reads back: "position" for typeId,
     * "title" for the header and "fitterType" for the type preselect.
     */
    public static void newInstance(Context context, int typeId, String title, String fitterType) {
        Intent intent = new Intent(context, SiftingVideoActivity.class);
        intent.putExtra("position", typeId);
        intent.putExtra("title", title);
        intent.putExtra("fitterType", fitterType);
        Log.e("塞选关键字", "putExtra fitterType = " + fitterType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Created first because getVideoData, called at the end of this method, adds to it.
        callSet = new HashSet<>();
        if (getIntent() != null) {
            typeId = getIntent().getIntExtra("position", 1);
            String title = getIntent().getStringExtra("title");
            // getStringExtra returns null when the caller supplied no such extra.
            fitterType = getIntent().getStringExtra("fitterType");
            Log.e("塞选关键字", "获取 fitterType = " + fitterType);
            tvTitle.setText(title);
        }

        // Each filter row is a horizontal list of labels that initData fills later. The same setup
        // repeats for the type, year and sort rows.
        LinearLayoutManager areaLinearLayoutManager = new LinearLayoutManager(this);
        areaLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        areaRecyclerView.setLayoutManager(areaLinearLayoutManager);
        areaRecyclerView.setNestedScrollingEnabled(false);
        areaTopContentAdapter = new SiftTopContentAdapter(this);
        areaRecyclerView.setAdapter(areaTopContentAdapter);

        LinearLayoutManager typeLinearLayoutManager = new LinearLayoutManager(this);
        typeLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(typeLinearLayoutManager);
        typeRecyclerView.setNestedScrollingEnabled(false);
        typeTopContentAdapter = new SiftTopContentAdapter(this);
        typeRecyclerView.setAdapter(typeTopContentAdapter);

        LinearLayoutManager yearLinearLayoutManager = new LinearLayoutManager(this);
        yearLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yearRecyclerView.setLayoutManager(yearLinearLayoutManager);
        yearRecyclerView.setNestedScrollingEnabled(false);
        yearTopContentAdapter = new SiftTopContentAdapter(this);
        yearRecyclerView.setAdapter(yearTopContentAdapter);

        LinearLayoutManager jianLinearLayoutManager = new LinearLayoutManager(this);
        jianLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        jianRecyclerView.setLayoutManager(jianLinearLayoutManager);
        jianRecyclerView.setNestedScrollingEnabled(false);
        jianTopContentAdapter = new SiftTopContentAdapter(this);
        jianRecyclerView.setAdapter(jianTopContentAdapter);

        // Results are shown in three columns, and the adapter also receives typeId.
        GridLayoutManager videoGridLayoutManager = new GridLayoutManager(this, 3);
        videoRecyclerView.setLayoutManager(videoGridLayoutManager);
        // With nested scrolling off, the grid scrolls as part of the outer NestedScrollView, and
        // the bottom check in initListener relies on that scroll view.
        videoRecyclerView.setNestedScrollingEnabled(false);
        itemMovieAdapter = new SiftingVideoAdapter(this, typeId);
        videoRecyclerView.setAdapter(itemMovieAdapter);

        // initData must run before the first query so the filter rows are filled. The first query
        // gives page 1 with no conditions but the caller's type label, if the type row holds it.
        initData();
        getVideoData(true);
    }

    /**
     * Fills the filter rows from cached navigation JSON. It finds the entry whose id equals
     * typeId, then, for each msg entry named "class", "area" or "year", strips placeholder labels
     * and either shows the row with the remaining labels or hides it. Entries with other names are
     * ignored. When no entry matches, no row visibility is touched and the sort row stays empty.
     */
    private void initData() {
        // Gson returns null for null or empty JSON; empty stored navigation data then fills no row.
        String navigationData = CommonUtil.getNavigationData(this);
        Log.e("筛选数据", "导航数据 = " + navigationData);
        Type listType = new TypeToken<List<NavigationDataBean>>() {
        }.getType();
        List<NavigationDataBean> navigationDataBeans = new Gson().fromJson(navigationData, listType);
        if (navigationDataBeans == null) {
            navigationDataBeans = new ArrayList<>();
        }
        NavigationDataBean nowNavigationDataBean = null;

        // The first match wins, so later entries with the same id are ignored.
        for (NavigationDataBean navigationDataBean : navigationDataBeans) {
            if (navigationDataBean.getId() == typeId) {
                nowNavigationDataBean = navigationDataBean;
                break;
            }
        }

        if (nowNavigationDataBean != null) {
            for (NavigationDataBean.MsgBean msgBean : nowNavigationDataBean.getMsg()) {
                if (StringUtils.equals(msgBean.getName(), "class")) {
                    ArrayList<String> data = msgBean.getData();
                    if (data != null && !data.isEmpty()) {
                        // ArrayList.remove(Object) drops only the first equal element, so ["地区",
                        // "A", "地区"] keeps its second "地区". The three row names and the empty
                        // string are taken out of the choices, and the bean's list is changed in
                        // place.
                        data.remove("地区");
                        data.remove("类型");
                        data.remove("年份");
                        data.remove("");
                    }
                    // Checked again because the removals can empty a list that held only
                    // placeholders, such as ["类型", ""], and that row is then hidden.
                    if (data != null && !data.isEmpty()) {
                        fType.setVisibility(View.VISIBLE);
                        typeTopContentAdapter.setAllDataList(data);
                        // Only the type row gets the caller's preselected label, which the first
                        // query then filters by; area and year start with nothing selected.
                        typeTopContentAdapter.setFitterItem(fitterType);
                        // If the label is not among the cleaned labels, type stays empty and the
                        // first query does not filter by type.
                        if (data.contains(fitterType)) {
                            this.type = fitterType;
                        }
                    } else {
                        fType.setVisibility(View.GONE);
                    }
                } else if (StringUtils.equals(msgBean.getName(), "area")) {
                    ArrayList<String> data = msgBean.getData();
                    if (data != null && !data.isEmpty()) {
                        data.remove("地区");
                        data.remove("类型");
                        data.remove("年份");
                        data.remove("");
                    }
                    if (data != null && !data.isEmpty()) {
                        fArea.setVisibility(View.VISIBLE);
                        areaTopContentAdapter.setAllDataList(data);
                    } else {
                        fArea.setVisibility(View.GONE);
                    }
                } else if (StringUtils.equals(msgBean.getName(), "year")) {
                    ArrayList<String> data = msgBean.getData();
                    if (data != null && !data.isEmpty()) {
                        data.remove("地区");
                        data.remove("类型");
                        data.remove("年份");
                        data.remove("");
                    }
                    if (data != null && !data.isEmpty()) {
                        fYear.setVisibility(View.VISIBLE);
                        yearTopContentAdapter.setAllDataList(data);
                    } else {
                        fYear.setVisibility(View.GONE);
                    }
                }
            }
            // The sort row is built only when a matching navigation entry exists. initListener
            // maps its three labels to order values.
            ArrayList<String> orderList = new ArrayList<>();
            orderList.add("最新上架");
            orderList.add("评分最高");
            orderList.add("最热");
            jianTopContentAdapter.setAllDataList(orderList);
        }
    }

    /**
     * 获取筛选视频数据
     */
    private void getVideoData(boolean isRefresh) {
        // A refresh resets to page 1 and re-enables paging. A load-more advances the page before
        // the request; a failed load-more steps it back.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
            hasMore = true;
        } else {
            page++;
        }
        // If the presenter is of another type, no request is sent, although page has already
        // moved.
        if (iPresenter instanceof SiftingVideoPresenter) {
            // Sends the current filter strings. An empty string is what the "all" labels and the
            // "全部" items set.
            Call call = ((SiftingVideoPresenter) iPresenter).getSiftingData(this, typeId, page, type, area, year, order);
            callSet.add(call);
        }
    }

    @Override
    public void initListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(0);
                // The bottom is detected by exact equality of scrollY with content height minus
                // viewport height; for example, a 3000px child in a 1200px view triggers only at
                // scrollY 1800. Each such event sends a load-more while hasMore is true.
                if (scrollY == view.getMeasuredHeight() - v.getMeasuredHeight()) {    // 到底了
                    if (hasMore) {
                        getVideoData(false);
                    } else {
                        setLoadMoreIsLastPage();
                    }
                }
            }
        });
        tvAreaAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "all" highlights its own label, passes -1 rather than an item index as
                // the row position, clears the area filter and refreshes. The other three "all"
                // labels do the same for their own fields.
                tvAreaAll.setTextColor(Color.parseColor("#0D9BFF"));
                tvAreaAll.setBackgroundResource(R.drawable.shape_bg_fitter);
                area = "";
                areaTopContentAdapter.setCurrentPosition(-1);
                getVideoData(true);
            }
        });
        tvTYpeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTYpeAll.setTextColor(Color.parseColor("#0D9BFF"));
                tvTYpeAll.setBackgroundResource(R.drawable.shape_bg_fitter);
                type = "";
                typeTopContentAdapter.setCurrentPosition(-1);
                getVideoData(true);
            }
        });
        tvYearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvYearAll.setTextColor(Color.parseColor("#0D9BFF"));
                tvYearAll.setBackgroundResource(R.drawable.shape_bg_fitter);
                year = "";
                yearTopContentAdapter.setCurrentPosition(-1);
                getVideoData(true);
            }
        });
        tvALLTuiJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvALLTuiJian.setTextColor(Color.parseColor("#0D9BFF"));
                tvALLTuiJian.setBackgroundResource(R.drawable.shape_bg_fitter);
                order = "";
                jianTopContentAdapter.setCurrentPosition(-1);
                getVideoData(true);
            }
        });

        // Picking an item reverses the "all" state: the row's "all" label loses its colour and
        // background, the item's position is passed to the adapter, and its text becomes the
        // filter. "全部" and the row's name are the exceptions, and both map to an empty filter.
        areaTopContentAdapter.setOnItemClickListener((s, position) -> {
            tvAreaAll.setTextColor(Color.WHITE);
            tvAreaAll.setBackgroundResource(0);
            areaTopContentAdapter.setCurrentPosition(position);
            if ("全部".equals(s) || "地区".equals(s)) {
                s = "";
            }
            area = s;
            getVideoData(true);
        });
        typeTopContentAdapter.setOnItemClickListener((s, position) -> {
            tvTYpeAll.setTextColor(Color.WHITE);
            tvTYpeAll.setBackgroundResource(0);
            typeTopContentAdapter.setCurrentPosition(position);
            if ("全部".equals(s) || "类型".equals(s)) {
                s = "";
            }
            type = s;
            getVideoData(true);
        });
        yearTopContentAdapter.setOnItemClickListener((s, position) -> {
            tvYearAll.setTextColor(Color.WHITE);
            tvYearAll.setBackgroundResource(0);
            yearTopContentAdapter.setCurrentPosition(position);
            if ("全部".equals(s) || "年份".equals(s)) {
                s = "";
            }
            year = s;
            getVideoData(true);
        });
        jianTopContentAdapter.setOnItemClickListener((s, position) -> {
            tvALLTuiJian.setTextColor(Color.WHITE);
            tvALLTuiJian.setBackgroundResource(0);
            jianTopContentAdapter.setCurrentPosition(position);
            // A label outside the three cases leaves order unchanged, but the query is still
            // refreshed.
            switch (s) {
                case "最新上架":
                    order = "new";
                    break;
                case "评分最高":
                    order = "score";
                    break;
                case "最热":
                    order = "hits";
                    break;
            }
            getVideoData(true);
        });
        // Opens the player with the tapped item's id.
        itemMovieAdapter.setOnItemClickListener((data, position) -> {
            VideoPlayerActivity.startPlayerAct(this, data.getId());
        });
    }

    /**
     * Blocks further load-more requests until a refresh. The scroll listener also calls it, so
     * each bottom hit after the last page shows the toast again.
     */
    private void setLoadMoreIsLastPage() {
        hasMore = false;
        ToastUtil.showMsgToast("没有数据了");
    }

    @Override
    protected BasePresenter createPresenter() {
        // getInstance() returns a new presenter, so each activity gets its own.
        return SiftingVideoPresenter.getInstance();
    }

    @Override
    public void getDataFailCallBack(String errMsg) {
        // Only a load-more moved page forward, so only a load-more is stepped back. For example, a
        // failed request for page 3 leaves page at 2, and the next bottom hit asks for page 3
        // again; hasMore is left as it is.
        if (!isRefresh) {
            page--;
        }
        ToastUtil.showMsgToast(errMsg);
    }

    @Override
    public void getDataSuccessCallBack(String data) {
        try {
            Type listType = new TypeToken<ArrayList<TabVideoBean.DataBean>>() {
            }.getType();
            // Parses the body as a JSON array of video items.
            ArrayList<TabVideoBean.DataBean> dataBeans = new Gson().fromJson(data, listType);
            // A non-empty refresh replaces the grid and a non-empty load-more appends to it. An
            // empty page clears the grid on a refresh or ends paging on a load-more. page is not
            // stepped back in that case, because no further load-more is sent until a refresh
            // resets it.
            if (dataBeans != null && dataBeans.size() > 0) {
                if (isRefresh) {
                    itemMovieAdapter.setAllDataList(dataBeans);
                } else {
                    itemMovieAdapter.addAllDataList(dataBeans);
                }
            } else {
                if (isRefresh) {
                    ToastUtil.showMsgToast("暂无此条件的数据");
                    itemMovieAdapter.clearData();
                } else {
                    setLoadMoreIsLastPage();
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed, and the grid and hasMore stay as they were.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.imv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        // Back closes the screen, and search opens SearchVideoActivity through the base class
        // helper.
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.tv_search:
                startToActivity(this, SearchVideoActivity.class);
                break;
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_sifting_video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callSet is checked for null because only initView creates it. Every recorded Call is
        // cancelled, finished or not; cancelling an OkHttp Call that has already completed has no
        // effect.
        if (callSet != null) {
            for (Call call : callSet) {
                if (call != null) {
                    call.cancel();
                }
            }
            callSet.clear();
        }
    }
}
