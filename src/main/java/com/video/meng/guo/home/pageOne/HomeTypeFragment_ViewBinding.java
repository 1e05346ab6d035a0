/*
 * Connects a home fragment's view fields to views in an inflated layout and later releases them.
 * The constructor looks up each view by id under the given root and stores it in the fragment, and
 * unbind nulls every one of those fields, so binding comes first and unbind may run only once.
 */
package com.video.meng.guo.home.pageOne;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.video.meng.guo.R;
import com.youth.banner.Banner;

public class HomeTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private HomeTypeFragment target;

  /**
   * Must run on the main thread; source is the root whose subtree holds every listed id.
   */
  @UiThread
  public HomeTypeFragment_ViewBinding(HomeTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the requested class, so a layout missing any of these views stops binding here.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout_home, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.newBanner = Utils.findRequiredViewAsType(source, R.id.banner_view_pager_new, "field 'newBanner'", Banner.class);
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler_view, "field 'titleRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.movie_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vSspAvert1 = Utils.findRequiredViewAsType(source, R.id.vSspAvert1, "field 'vSspAvert1'", LinearLayout.class);
    target.vSspAvert2 = Utils.findRequiredViewAsType(source, R.id.vSspAvert2, "field 'vSspAvert2'", LinearLayout.class);
    target.tvAdtitle = Utils.findRequiredViewAsType(source, R.id.tvAdtitle, "field 'tvAdtitle'", TextView.class);
    target.recyclerRanking = Utils.findRequiredViewAsType(source, R.id.recyclerRanking, "field 'recyclerRanking'", RecyclerView.class);
    target.recyclerNews = Utils.findRequiredViewAsType(source, R.id.recyclerNews, "field 'recyclerNews'", RecyclerView.class);
    target.btnRanking = Utils.findRequiredViewAsType(source, R.id.btnRanking, "field 'btnRanking'", TextView.class);
    target.btnHighscore = Utils.findRequiredViewAsType(source, R.id.btnHighscore, "field 'btnHighscore'", TextView.class);
    target.btnHotList = Utils.findRequiredViewAsType(source, R.id.btnHotList, "field 'btnHotList'", TextView.class);
    // Looked up without a type check, so this field gets a plain View.
    target.btnMore = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
  }

  /**
   * Subclass overrides must call this method, per CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeTypeFragment target = this.target;
    // A second call throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.smartRefresh = null;
    target.newBanner = null;
    target.titleRecycler = null;
    target.recyclerView = null;
    target.vSspAvert1 = null;
    target.vSspAvert2 = null;
    target.tvAdtitle = null;
    target.recyclerRanking = null;
    target.recyclerNews = null;
    target.btnRanking = null;
    target.btnHighscore = null;
    target.btnHotList = null;
    target.btnMore = null;
  }
}
