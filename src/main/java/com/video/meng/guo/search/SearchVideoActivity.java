package com.video.meng.guo.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
    private Call call;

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
    }

    @Override
    public void initListener() {
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_do_search).setOnClickListener(view -> search());
        videoAdapter.setOnItemClickListener((data, position) -> VideoPlayerActivity.startPlayerAct(this, data.getId()));
    }

    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (StringUtils.isNullOrBlank(keyword)) {
            ToastUtil.showMsgToast(R.string.search_empty_keyword);
            return;
        }
        call = OkHttpTask.searchVideo(this, keyword, 1, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ArrayList<TabVideoBean.DataBean> dataBeans = new Gson().fromJson(result, new TypeToken<ArrayList<TabVideoBean.DataBean>>() {
                }.getType());
                videoAdapter.setAllDataList(dataBeans);
                tvEmpty.setVisibility(dataBeans.isEmpty() ? View.VISIBLE : View.GONE);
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
