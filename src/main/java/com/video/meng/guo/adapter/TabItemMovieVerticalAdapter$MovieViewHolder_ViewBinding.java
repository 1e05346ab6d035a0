/*
 * Connects a TabItemMovieVerticalAdapter.MovieViewHolder to the four views of its row. The
 * constructor finds each view by ID in the inflated row and stores it in the holder, and unbind
 * nulls the same fields.
 */
package com.video.meng.guo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class TabItemMovieVerticalAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private TabItemMovieVerticalAdapter.MovieViewHolder target;

  @UiThread
  public TabItemMovieVerticalAdapter$MovieViewHolder_ViewBinding(TabItemMovieVerticalAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The title ID is taken from the com.video.xifan R class. A view that is missing or of the
    // wrong type throws an exception naming the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQxd = Utils.findRequiredViewAsType(source, R.id.tv_qingxidu, "field 'tvQxd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabItemMovieVerticalAdapter.MovieViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCover = null;
    target.tvScore = null;
    target.tvTitle = null;
    target.tvQxd = null;
  }
}
