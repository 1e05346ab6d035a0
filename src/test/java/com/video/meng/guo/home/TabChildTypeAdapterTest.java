/*
 * Binds single items of TabChildTypeAdapter under different showFlag and showIndex values. It
 * checks which of the badge, update count, score and rank icon views are visible, and with what
 * text. A second test hands TabHomeAdapter the same list it already holds.
 */
package com.video.meng.guo.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.meng.guo.R;
import com.video.meng.guo.adapter.TabChildTypeAdapter;
import com.video.meng.guo.adapter.TabHomeAdapter;
import com.video.meng.guo.bean.HomeTypeRsp;
import com.video.meng.guo.bean.TabHomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabChildTypeAdapterTest {
    /**
     * Item 0 has section "20240115" and a 超清 badge. Item 1 has section "12" and no badge. Item 2
     * has "0115" and a 标清 badge.
     */
    private static final List<HomeTypeRsp.HotVideoBean> BEANS = new Gson().fromJson("[{\"id\":1,\"name\":\"a\",\"score\":\"8.6\",\"section\":\"20240115\",\"qingxidu\":\"超清\"},"
            + "{\"id\":2,\"name\":\"b\",\"score\":\"7.0\",\"section\":\"12\"},{\"id\":3,\"name\":\"c\",\"score\":\"6.0\",\"section\":\"0115\",\"qingxidu\":\"标清\"}]",
            new TypeToken<List<HomeTypeRsp.HotVideoBean>>() {
            }.getType());

    /** Binds item i with the given showFlag; returns [badge, update count, score, index icon] as "text/visible". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String[] bind(int showFlag, boolean showIndex, int i) {
        Application app = RuntimeEnvironment.getApplication();
        TabChildTypeAdapter adapter = new TabChildTypeAdapter(app, showFlag, 1080, showIndex);
        List<HomeTypeRsp.HotVideoBean> beans = new ArrayList<>(BEANS);
        // Pads the list with copies of item 1 until index i exists; for i = 6 the list grows to
        // seven entries.
        while (beans.size() <= i) {
            beans.add(BEANS.get(1));
        }
        adapter.setAllDataList(beans);
        // The raw type lets the generic createViewHolder and bindViewHolder calls accept a plain
        // ViewHolder.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder holder = raw.createViewHolder(new FrameLayout(app), 0);
        raw.bindViewHolder(holder, i);
        View v = holder.itemView;
        return new String[]{state(v, R.id.tv_qingxidu), state(v, R.id.tv_update_count), state(v, R.id.tv_score),
                v.findViewById(R.id.ivIndex).getVisibility() == View.VISIBLE ? "index" : "-"};
    }

    private static String state(View item, int id) {
        TextView v = item.findViewById(id);
        // A hidden view reads as "-", so each result shows both its visibility and its text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
    }

    @Test
    public void badgeAndShowFlagRules() {
        // Flag 2 on item 0 shows the badge text in both the badge and update count views, hides
        // the score, and shows the rank icon.
        assertEquals(List.of("超清", "超清", "-", "index"), List.of(bind(2, true, 0)));
        assertEquals(List.of("-", "更新至12集", "-", "-"), List.of(bind(0, false, 1)));
        assertEquals(List.of("-", "-", "7.0", "-"), List.of(bind(1, false, 1)));
        // Flag 3 formats sections as issues: "20240115" becomes "2024-01-15期" and, on the next
        // line, "0115" becomes "01-15期".
        assertEquals(List.of("超清", "2024-01-15期", "-", "-"), List.of(bind(3, false, 0)));
        assertEquals(List.of("-", "01-15期", "-", "-"), List.of(bind(3, false, 2)));
        // Flag 4 shows item 2's 标清 badge in the update count view and hides the badge view.
        assertEquals(List.of("-", "标清", "-", "-"), List.of(bind(4, false, 2)));
        // the rank icons stop after the sixth
        assertEquals(List.of("-", "更新至12集", "-", "index"), List.of(bind(0, true, 5)));
        assertEquals(List.of("-", "更新至12集", "-", "-"), List.of(bind(0, true, 6)));
    }

    @Test
    public void tabHomeAdapterKeepsRowsWhenGivenItsOwnListAgain() {
        ArrayList<TabHomeBean.RsBean> rows = new Gson().fromJson("[{\"type\":1,\"title\":\"a\"}]", new TypeToken<ArrayList<TabHomeBean.RsBean>>() {
        }.getType());
        TabHomeAdapter adapter = new TabHomeAdapter(RuntimeEnvironment.getApplication(), rows);
        // Adds to the very list the adapter already holds. Passing that same instance back must
        // keep both rows, giving a count of 2.
        rows.add(rows.get(0));
        adapter.setDataList(rows);
        assertEquals(2, adapter.getCount());
    }
}
