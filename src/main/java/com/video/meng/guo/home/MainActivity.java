/*
 * Builds the home screen from a horizontal title strip and a ViewPager2 whose page count is read
 * from the same titles list, so strip and pager stay in step. Page 0 is the fixed recommended
 * page, and page p is built from navigation entry p - 1. initView adds the first title, wires both
 * adapters, starts the base-info and navigation requests and registers with EventBus. initListener
 * uses titleAdapter and viewPager, so it must run after initView.
 */
package com.video.meng.guo.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.TitleItemAdapter;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.EventObject;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.bean.NavigationDataBean;
import com.video.meng.guo.home.pageOne.HomePageOneFragment;
import com.video.meng.guo.home.pageOne.HomeTypeFragment;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.offlineCache.VideoListActivity;
import com.video.meng.guo.person.YysUpdateActivity;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: the recommended tab, then one tab per category from the server's navigation.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab labels: index 0 is the title added in initView, and each later index i matches
     * navigation.get(i - 1), because the navigation callback appends to both lists in pairs.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Categories from the navigation response, in server order; entries are only ever appended.
     */
    private final List<NavigationDataBean> navigation = new ArrayList<>();
    private TitleItemAdapter titleAdapter;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;

    @Override
    public int getView() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        titles.add(getString(R.string.home_recommend));
        RecyclerView titleRecycler = findViewById(R.id.main_title_recycler_view);
        titleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new TitleItemAdapter(this, titles);
        titleRecycler.setAdapter(titleAdapter);
        viewPager = findViewById(R.id.main_view_pager);
        // getItemCount reads titles, so the pager has to be notified whenever titles grows, as the
        // navigation callback does.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 has no navigation entry; any other position p uses index p - 1, so
                // the third tab (p = 2) reads navigation.get(1) and passes 2 as its position.
                if (position == 0) {
                    return new HomePageOneFragment();
                }
                NavigationDataBean bean = navigation.get(position - 1);
                return HomeTypeFragment.newInstance(position, bean.getId(), bean.getName());
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        loadData();
        // Paired with the unregister in onDestroy; without that call the bus would keep reaching
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Event 4 (points or VIP changed): the cached user info is refreshed from the server, so the
     * screens that read it decide on the new score.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventObject event) {
        // Only event code 4 triggers a refresh; every other event posted on the bus is ignored
        // here.
        if (event.getWhat() != 4) {
            return;
        }
        OkHttpTask.getMyInfo(this, UserInfoManager.getInstance(this).getToken(), new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The request manager reports any 2xx answer as success, so the body's code is
                // checked here; anything but 1 leaves the cached info unchanged.
                if (new Gson().fromJson(result, MyInfoBean.class).getCode() == 1) {
                    CommonUtil.setMyInfoData(MainActivity.this, result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        // Tapping a title jumps to its page without animation, and onPageSelected then moves the
        // highlight, so taps and swipes update the strip through the same path.
        titleAdapter.setOnItemClickListener((data, position) -> viewPager.setCurrentItem(position, false));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                titleAdapter.setCurrentPosition(position);
            }
        });
        findViewById(R.id.tv_main_download).setOnClickListener(v -> startToActivity(this, VideoListActivity.class));
        findViewById(R.id.tv_main_yys).setOnClickListener(v -> startToActivity(this, YysUpdateActivity.class));
        findViewById(R.id.tv_main_login).setOnClickListener(v -> CommonUtil.toLoginPage(this));
    }

    private void loadData() {
        // The base-info and navigation requests are enqueued together and complete in either
        // order; neither depends on the other.
        OkHttpTask.getBaseInfo(this, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                CommonUtil.setBaseInfoData(MainActivity.this, result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
        OkHttpTask.getNavigation(this, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                CommonUtil.setNavigationData(MainActivity.this, result);
                // The body is parsed as a bare JSON array; a null result adds no tabs, but both
                // adapters are still notified.
                List<NavigationDataBean> list = new Gson().fromJson(result, new TypeToken<List<NavigationDataBean>>() {
                }.getType());
                if (list != null) {
                    for (NavigationDataBean bean : list) {
                        navigation.add(bean);
                        titles.add(bean.getName());
                    }
                }
                // The title strip and the pager both read titles, so both need the notification or
                // their counts would differ.
                titleAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }
}
