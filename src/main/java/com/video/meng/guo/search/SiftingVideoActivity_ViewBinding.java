/*
 * Connects SiftingVideoActivity's annotated fields to the views in its layout and routes clicks on
 * the back and search buttons to onViewClicked. The constructor looks up each id under the given
 * root and fails with the field description if a required view is absent or of the wrong type.
 * unbind reverses this by nulling every field and detaching both click listeners, and a binding
 * can be unbound only once.
 */
package com.video.meng.guo.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class SiftingVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been released.
   */
  private SiftingVideoActivity target;

  /**
   * Kept so unbind can remove the listeners set on these two views.
   */
  private View imvBackView;
  private View tvSearchView;

  @UiThread
  public SiftingVideoActivity_ViewBinding(SiftingVideoActivity target) {
    // When only the activity is given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiftingVideoActivity_ViewBinding(final SiftingVideoActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // Butterknife's debouncing listener ignores further clicks until the main thread runs its
    // posted re-enable, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title is looked up through the com.video.xifan R class, not this package's R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", ImageView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_recycler_view, "field 'areaRecyclerView'", RecyclerView.class);
    target.yearRecyclerView = Utils.findRequiredViewAsType(source, R.id.year_recycler_view, "field 'yearRecyclerView'", RecyclerView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'typeRecyclerView'", RecyclerView.class);
    target.jianRecyclerView = Utils.findRequiredViewAsType(source, R.id.tuijian_recycler_view, "field 'jianRecyclerView'", RecyclerView.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // The three filter row containers are bound as plain View, since the activity only changes
    // their visibility.
    target.fArea = Utils.findRequiredView(source, R.id.fArea, "field 'fArea'");
    target.fType = Utils.findRequiredView(source, R.id.fType, "field 'fType'");
    target.fYear = Utils.findRequiredView(source, R.id.fYear, "field 'fYear'");
    target.tvAreaAll = Utils.findRequiredViewAsType(source, R.id.tvAreaAll, "field 'tvAreaAll'", TextView.class);
    target.tvTYpeAll = Utils.findRequiredViewAsType(source, R.id.tvTYpeAll, "field 'tvTYpeAll'", TextView.class);
    target.tvYearAll = Utils.findRequiredViewAsType(source, R.id.tvYearAll, "field 'tvYearAll'", TextView.class);
    target.tvALLTuiJian = Utils.findRequiredViewAsType(source, R.id.tvALLTuiJian, "field 'tvALLTuiJian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiftingVideoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvTitle = null;
    target.tvSearch = null;
    target.areaRecyclerView = null;
    target.yearRecyclerView = null;
    target.typeRecyclerView = null;
    target.jianRecyclerView = null;
    target.videoRecyclerView = null;
    target.nestedScrollView = null;
    target.fArea = null;
    target.fType = null;
    target.fYear = null;
    target.tvAreaAll = null;
    target.tvTYpeAll = null;
    target.tvYearAll = null;
    target.tvALLTuiJian = null;

    // These two views are held by the binding rather than read from target, so their listeners can
    // still be removed after the fields are nulled.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
