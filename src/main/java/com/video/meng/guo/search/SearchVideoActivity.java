/*
 * Runs a keyword search and pages the results into a 3-column grid. search() checks the keyword,
 * cancels any call in flight and calls load(1), which replaces the adapter data. After that, the
 * scroll listener asks for page+1 whenever the list can no longer scroll down and hasMore is set.
 * keyword, page, hasMore and call are shared between these steps. The keyword is fixed per search,
 * so later pages reuse the term typed at search time. Tapping a result opens the player with its
 * id.
 */
package com.video.meng.guo.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.SiftingVideoAdapter;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.TabVideoBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;
import com.video.meng.guo.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Description：搜索界面，按片名关键字搜索，结果点开播放
 */
public class SearchVideoActivity extends BaseActivity {

    private EditText etKeyword;
    private TextView tvEmpty;
    private SiftingVideoAdapter videoAdapter;
    /**
     * Holds only the latest request, so a new search or onDestroy can cancel it.
     */
    private Call call;
    private String keyword;
    /**
     * Last page that loaded successfully, updated only in onReqSuccess. After a failed page
     * hasMore stays false, so scrolling requests nothing more until the next search.
     */
    private int page;
    /**
     * Gate for the scroll listener. It is cleared when a request starts and set again only when a
     * page comes back with items.
     */
    private boolean hasMore;

    @Override
    public int getView() {
        return R.layout.activity_search_video;
    }

    @Override
    public void initView() {
        etKeyword = findViewById(R.id.et_keyword);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView videoRecyclerView = findViewById(R.id.video_recycler_view);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new SiftingVideoAdapter(this, 0);
        videoRecyclerView.setAdapter(videoAdapter);
        // 滑到底部时加载下一页，直到某页为空
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times at the bottom. hasMore is false while a load is
                // pending, which stops duplicate requests. Example: page 2 has loaded and the user
                // reaches the bottom, so load(3) clears hasMore and later scroll events are
                // ignored until page 3 answers.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_do_search).setOnClickListener(view -> search());
        videoAdapter.setOnItemClickListener((data, position) -> VideoPlayerActivity.startPlayerAct(this, data.getId()));
    }

    private void search() {
        // The trimmed keyword is stored in the field here, and every later page request reads it
        // from there.
        keyword = etKeyword.getText().toString().trim();
        if (StringUtils.isNullOrBlank(keyword)) {
            ToastUtil.showMsgToast(R.string.search_empty_keyword);
            return;
        }
        // Cancelling keeps a slower earlier search from writing its results over this one's or
        // appending to them.
        if (call != null) {
            call.cancel();
        }
        load(1);
    }

    /** Page 1 replaces the list, later pages append; no next page is asked for while one is on its way. */
    private void load(int page) {
        hasMore = false;
        call = OkHttpTask.searchVideo(this, keyword, page, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ArrayList<TabVideoBean.DataBean> dataBeans = new Gson().fromJson(result, new TypeToken<ArrayList<TabVideoBean.DataBean>>() {
                }.getType());
                // The page parameter, not the field, decides between replace and append, so each
                // answer is applied as the page it was requested for. The empty label is updated
                // only on page 1.
                if (page == 1) {
                    videoAdapter.setAllDataList(dataBeans);
                    tvEmpty.setVisibility(dataBeans.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    videoAdapter.addAllDataList(dataBeans);
                }
                SearchVideoActivity.this.page = page;
                // An empty page ends paging: hasMore stays false, so reaching the bottom again
                // sends nothing.
                hasMore = !dataBeans.isEmpty();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
