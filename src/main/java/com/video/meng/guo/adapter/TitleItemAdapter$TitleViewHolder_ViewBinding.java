/*
 * ButterKnife binding for TitleViewHolder: the constructor finds tv_small_title in the source view
 * and stores it in the holder, failing when the view is missing or not a TextView. unbind clears
 * that field and drops the target.
 */
package com.video.meng.guo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

/**
 * Fills the title field of a TitleViewHolder from its item view and clears it again on unbind.
 */
public class TitleItemAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private TitleItemAdapter.TitleViewHolder target;

  @UiThread
  public TitleItemAdapter$TitleViewHolder_ViewBinding(TitleItemAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleItemAdapter.TitleViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmallTitle = null;
  }
}
