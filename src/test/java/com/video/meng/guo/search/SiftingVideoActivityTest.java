/*
 * Tests the category filter screen and the search screen against the test server, reading what a
 * user would see. It lays the window out and collects the name text of each child of a
 * RecyclerView. Filter rows for type, area, year and ordering narrow or reorder a category's list,
 * and the "all" buttons clear one row's choice. A genre passed by the caller is preselected.
 * Paging is checked by scrolling on a fixed phone size until the server has no more data. Search
 * is checked for part-name matches, an empty keyword, and a no-result view, and one test starts a
 * second server whose data makes every name match. setUp caches the navigation data that the
 * filter rows need.
 */
package com.video.meng.guo.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.stub.server.ApiServer;
import com.video.meng.guo.R;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiftingVideoActivityTest {
    private Context ctx;

    @Before
    public void setUp() {
        TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
        CommonUtil.setNavigationData(ctx, TestServer.call(cb -> OkHttpTask.getNavigation(ctx, cb)));
    }

    private SiftingVideoActivity open(int typeId) {
        // An empty fitterType opens the screen with no genre preselected.
        return open(typeId, "");
    }

    private SiftingVideoActivity open(int typeId, String fitterType) {
        Intent intent = new Intent(ctx, SiftingVideoActivity.class).putExtra("position", typeId).putExtra("fitterType", fitterType);
        return Robolectric.buildActivity(SiftingVideoActivity.class, intent).setup().get();
    }

    /** Lays the window out at its own size now, as its next frame would. */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // RecyclerView binds and attaches children for new adapter data during layout, so
        // measuring and laying out here keeps the children in step with the adapter.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Reads attached children rather than adapter items, so a list longer than the screen gives
     * only its laid-out part. A child without tv_name is read as a TextView itself.
     */
    static List<String> names(Activity a, int id) {
        layout(a);
        RecyclerView rv = a.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            TextView name = item.findViewById(R.id.tv_name);
            names.add((name != null ? name : (TextView) item).getText().toString());
        }
        return names;
    }

    static void waitNames(Activity a, int id, String... expected) {
        // List equality also checks order, so these waits test the sort as well as the membership.
        TestServer.waitFor(() -> names(a, id).equals(Arrays.asList(expected)));
    }

    private static void pick(SiftingVideoActivity a, int rowId, String label, String... expected) {
        RecyclerView row = a.findViewById(rowId);
        // The index of the label in names() is the child to click; a label that is missing gives
        // index -1, a null child and a NullPointerException.
        row.getChildAt(names(a, rowId).indexOf(label)).performClick();
        waitNames(a, R.id.video_recycler_view, expected);
    }

    private static void pickAll(SiftingVideoActivity a, int allId, String... expected) {
        a.findViewById(allId).performClick();
        waitNames(a, R.id.video_recycler_view, expected);
    }

    @Test
    public void filtersNarrowTheCategoryToMatchingVideos() {
        SiftingVideoActivity a = open(2);
        waitNames(a, R.id.video_recycler_view, "长安夜话", "城市之光", "迷雾追踪", "家有喜事", "深夜档案");
        // Choosing a type narrows the five names of category 2 to two.
        pick(a, R.id.type_recycler_view, "悬疑", "迷雾追踪", "深夜档案");
        pick(a, R.id.area_recycler_view, "韩国", "迷雾追踪");
        // Choices stack: clearing the area returns to the type-only result of two names, not the
        // full list.
        pickAll(a, R.id.tvAreaAll, "迷雾追踪", "深夜档案");
        // Year 2021 keeps one of the two; clearing the year brings back both.
        pick(a, R.id.year_recycler_view, "2021", "深夜档案");
        pickAll(a, R.id.tvYearAll, "迷雾追踪", "深夜档案");
        // With area and year already cleared, clearing the type restores all five names in their
        // first order.
        pickAll(a, R.id.tvTYpeAll, "长安夜话", "城市之光", "迷雾追踪", "家有喜事", "深夜档案");
        // The ordering row reorders rather than filters: the same five names come back in a new
        // order.
        pick(a, R.id.tuijian_recycler_view, "评分最高", "长安夜话", "迷雾追踪", "深夜档案", "城市之光", "家有喜事");
    }

    /** A genre picked on the home tab opens the filter with it chosen; without stored navigation only the rows are missing. */
    @Test
    public void callerGivenTypeFiltersAndMissingNavigationStillLists() {
        waitNames(open(2, "悬疑"), R.id.video_recycler_view, "迷雾追踪", "深夜档案");
        // An empty string as stored navigation data leaves the type row with no children, while
        // the video list still loads.
        CommonUtil.setNavigationData(ctx, "");
        SiftingVideoActivity a = open(2);
        waitNames(a, R.id.video_recycler_view, "长安夜话", "城市之光", "迷雾追踪", "家有喜事", "深夜档案");
        assertEquals(List.of(), names(a, R.id.type_recycler_view));
    }

    /** A common phone screen: one page of the filter's list must fill it, or scrolling could never reach the end. */
    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void scrollingToTheBottomAppendsPagesUntilEmpty() {
        SiftingVideoActivity a = open(0);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.video_recycler_view)).getAdapter();
        // The first page holds 12 items.
        TestServer.waitFor(() -> adapter.getItemCount() == 12);
        List<String> first = names(a, R.id.video_recycler_view);
        NestedScrollView scroll = a.findViewById(R.id.nested_scroll_view);
        // Each pass scrolls to the bottom to request another page. The first request grows the
        // list from 12 to 21, and the second returns nothing, so the count stays 21 and a toast
        // says there is no more data.
        for (int count : new int[]{21, 21}) {
            layout(a);
            // Going to the top first makes the next scrollTo a real change; scrolling to the
            // current position fires no scroll change.
            scroll.scrollTo(0, 0);
            // The bottom offset is the content's measured height minus the viewport's height.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            TestServer.waitFor(() -> adapter.getItemCount() == count);
        }
        TestServer.waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        // Appending keeps the first page at the front, in its original order.
        assertEquals(first, names(a, R.id.video_recycler_view).subList(0, first.size()));
    }

    @Test
    public void searchFindsByPartOfTheNameAndRefusesAnEmptyKeyword() {
        SearchVideoActivity a = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
        a.findViewById(R.id.tv_do_search).performClick();
        // An empty keyword is refused with a toast, before any request.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_keyword)).setText("星");
        a.findViewById(R.id.tv_do_search).performClick();
        waitNames(a, R.id.video_recycler_view, "星海迷航", "星光舞台", "星际旅人");
        ((EditText) a.findViewById(R.id.et_keyword)).setText("无此片");
        a.findViewById(R.id.tv_do_search).performClick();
        // A keyword with no matches shows the empty view instead of a list.
        TestServer.waitFor(() -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void searchLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        // a server whose 21 video names all hold the keyword: one page of 12, then the other 9
        Path stub = Path.of("stubs/com/stub/server"), dir = Files.createTempDirectory("data");
        // The key file is copied beside the altered data so the second server starts with the same
        // key.
        Files.copy(stub.resolve("private.key"), dir.resolve("private.key"));
        // This is a plain text replace on the raw JSON, so it only touches names written as
        // "name":" with no space before the value.
        Files.writeString(dir.resolve("data.json"), Files.readString(stub.resolve("data.json")).replace("\"name\":\"", "\"name\":\"新"));
        System.setProperty("stub.data", dir.resolve("data.json").toString());
        // The server's port is read back from the started server, not fixed here.
        ApiServer server = ApiServer.start(0, 0);
        // The property is cleared once the server has started, so it does not linger for later
        // server starts in this JVM.
        System.clearProperty("stub.data");
        // Points the app's API host at the second server.
        System.setProperty("meng.api.host", "http://127.0.0.1:" + server.getHttpPort() + "/api.php/");
        try {
            SearchVideoActivity a = Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.et_keyword)).setText("新");
            a.findViewById(R.id.tv_do_search).performClick();
            RecyclerView list = a.findViewById(R.id.video_recycler_view);
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == 12);
            layout(a);
            // The distance scrolled is far past the end; RecyclerView stops at its last item,
            // which is enough to reach the end of the list.
            list.scrollBy(0, 100000);
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21);
        } finally {
            // finally stops the second server and starts the default test server again, so
            // following tests are not left on the altered data.
            server.stop();
            TestServer.start();
        }
    }
}
