/*
 * Connects a TabItemChildVideoAdapter.TVViewHolder to the six views in its row. ButterKnife.bind
 * in the holder's constructor creates this object. The constructor finds each view by ID in the
 * inflated row and stores it in the matching holder field, and unbind sets those same fields back
 * to null.
 */
package com.video.meng.guo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class TabItemChildVideoAdapter$TVViewHolder_ViewBinding implements Unbinder {
  private TabItemChildVideoAdapter.TVViewHolder target;

  @UiThread
  public TabItemChildVideoAdapter$TVViewHolder_ViewBinding(TabItemChildVideoAdapter.TVViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing from the row or
    // the view has another type, so a layout mismatch fails when the holder is built.
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUpdateCount = Utils.findRequiredViewAsType(source, R.id.tv_update_count, "field 'tvUpdateCount'", TextView.class);
    // The title ID comes from the com.video.xifan R class, so the row layout must carry that ID.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQxd = Utils.findRequiredViewAsType(source, R.id.tv_qingxidu, "field 'tvQxd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabItemChildVideoAdapter.TVViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCover = null;
    target.imvCover = null;
    target.tvScore = null;
    target.tvUpdateCount = null;
    target.tvTitle = null;
    target.tvQxd = null;
  }
}
