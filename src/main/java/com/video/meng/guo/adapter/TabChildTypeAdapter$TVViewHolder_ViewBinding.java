/*
 * Connects the seven view fields of TabChildTypeAdapter.TVViewHolder to views inside an inflated
 * row, and later clears them. The constructor fills every field from the source view. unbind nulls
 * the fields and may run only once, because it clears this.target first and checks it on entry.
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

public class TabChildTypeAdapter$TVViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a second unbind call is detected
   * and rejected.
   */
  private TabChildTypeAdapter.TVViewHolder target;

  @UiThread
  public TabChildTypeAdapter$TVViewHolder_ViewBinding(TabChildTypeAdapter.TVViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has a different class, and the message
    // names the quoted field. So the row layout must contain all seven ids with matching view
    // types.
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUpdateCount = Utils.findRequiredViewAsType(source, R.id.tv_update_count, "field 'tvUpdateCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQxd = Utils.findRequiredViewAsType(source, R.id.tv_qingxidu, "field 'tvQxd'", TextView.class);
    target.ivIndex = Utils.findRequiredViewAsType(source, R.id.ivIndex, "field 'ivIndex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabChildTypeAdapter.TVViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCover = null;
    target.imvCover = null;
    target.tvScore = null;
    target.tvUpdateCount = null;
    target.tvTitle = null;
    target.tvQxd = null;
    target.ivIndex = null;
  }
}
