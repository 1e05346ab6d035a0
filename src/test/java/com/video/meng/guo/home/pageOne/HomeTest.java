package com.video.meng.guo.home.pageOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.adapter.TabChildTypeAdapter;
import com.video.meng.guo.home.MainActivity;
import com.video.meng.guo.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Also resets the API host property, which navigationFailureKeepsRecommendedTab changes.
        TestServer.start();
    }

    private static void frame() {
        // Moves main-looper time 50 ms forward so posted layout and delayed work can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Depth-first, so TextViews are collected in child order. Views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Reads the i-th laid-out child, which matches adapter position i only while the list is
     * scrolled to the top.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Consumes the next started intent, checks that it targets the player, and returns its "id"
     * extra, or 0 if absent.
     */
    private int startedId() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("VideoPlayerActivity"));
        return next.getIntExtra("id", 0);
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        // Frames are advanced inside the condition so pending fragment transactions get to commit
        // while waiting.
        TestServer.waitFor(() -> {
            frame();
            return main.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance);
        });
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    private RecyclerView tabs() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = main.findViewById(R.id.main_title_recycler_view);
        // Waits for the five server tabs, then runs one frame so they are laid out and getChildAt
        // works.
        TestServer.waitFor(() -> tabs.getAdapter().getItemCount() == 5);
        frame();
        return tabs;
    }

    @Test
    public void mainShowsNavigationTabsAndCachesServerData() {
        RecyclerView tabs = tabs();
        assertEquals(List.of("推荐", "电影", "电视剧", "综艺", "动漫"), texts(tabs, new ArrayList<>()));
        assertTrue(CommonUtil.getNavigationData(main).startsWith("[{\"id\":1"));
        // Base info comes from a separate request that may finish later, so it is polled.
        TestServer.waitFor(() -> CommonUtil.getBaseInfoData(main).contains("provider_point"));
    }

    @Test
    public void recommendedTabFillsItsRowsFromTheServer() {
        tabs();
        HomePageOneFragment f = fragment(HomePageOneFragment.class);
        // Waits on the movie row as the sign that the page's data has arrived.
        TestServer.waitFor(() -> f.movieRecyclerView.getAdapter().getItemCount() > 0);
        frame();
        assertEquals(6, f.recommendRecyclerView.getAdapter().getItemCount());
        assertEquals(5, f.tvPlayRecyclerView.getAdapter().getItemCount());
        assertEquals(3, f.vf.getChildCount());
        assertEquals("开通VIP看全部大片", f.tvAdTitle.getText().toString());
        assertEquals("笑看人生", title(f.movieRecyclerView, 0));
        // The first flipper entry must open video 201.
        f.vf.getChildAt(0).performClick();
        assertEquals(201, startedId());
        // The change button loads another movie batch. The wait ends once the first title becomes
        // 星海迷航, whose click then opens 101.
        f.tvHomeChange.performClick();
        TestServer.waitFor(() -> {
            frame();
            return title(f.movieRecyclerView, 0).equals("星海迷航");
        });
        f.movieRecyclerView.getChildAt(0).performClick();
        assertEquals(101, startedId());
    }

    @Test
    public void categoryTabShowsItsVideosRankingSwitchesAndRefreshReloads() {
        // Child 1 is the 电影 tab.
        tabs().getChildAt(1).performClick();
        HomeTypeFragment f = fragment(HomeTypeFragment.class);
        TestServer.waitFor(() -> f.recyclerRanking.getAdapter().getItemCount() == 6);
        frame();
        List<String> shown = texts(f.getView(), new ArrayList<>());
        assertTrue(shown.contains("星海迷航"));
        assertFalse(shown.contains("长安夜话"));
        assertEquals("龙城风云", title(f.recyclerRanking, 1));
        // A single frame after the click is enough for the ranking's second row to change.
        f.btnHighscore.performClick();
        frame();
        assertEquals("春日来信", title(f.recyclerRanking, 1));
        f.recyclerRanking.getChildAt(1).performClick();
        assertEquals(104, startedId());

        ((TabChildTypeAdapter) f.recyclerView.getAdapter()).setAllDataList(null);
        f.smartRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(f.smartRefresh, "mListener")).onRefresh();
        TestServer.waitFor(() -> f.recyclerView.getAdapter().getItemCount() == 6 && !f.smartRefresh.isRefreshing());
    }

    @Test
    public void navigationFailureKeepsRecommendedTab() {
        // Nothing listens on port 1, so the navigation request fails.
        System.setProperty("meng.api.host", "http://127.0.0.1:1/api.php/");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        RecyclerView tabs = main.findViewById(R.id.main_title_recycler_view);
        // Only the recommended tab remains after the failure.
        assertEquals(1, tabs.getAdapter().getItemCount());
        fragment(HomePageOneFragment.class);
        // Restores the host property for later tests in the same sandbox.
        TestServer.start();
    }

    @Test
    public void missingServerListsLeaveTheGridsEmpty() {
        // Child 2 is the 电视剧 tab.
        tabs().getChildAt(2).performClick();
        HomeTypeFragment f = fragment(HomeTypeFragment.class);
        TestServer.waitFor(() -> f.recyclerRanking.getAdapter().getItemCount() == 5);
        // Feeds the success callback a response whose lists are absent. The test expects empty
        // ranking and news lists and a hidden main grid.
        f.getDataSuccessCallBack("{\"code\":1,\"data\":{\"types\":[]}}");
        assertEquals(0, f.recyclerRanking.getAdapter().getItemCount());
        assertEquals(0, f.recyclerNews.getAdapter().getItemCount());
        assertEquals(View.GONE, f.recyclerView.getVisibility());
    }
}
