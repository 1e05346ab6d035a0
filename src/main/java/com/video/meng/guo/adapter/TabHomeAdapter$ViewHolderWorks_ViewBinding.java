/*
 * Links TabHomeAdapter.ViewHolderWorks to its three row views and clears them again. The
 * constructor resolves each view by id from the row. unbind nulls the fields and throws if it is
 * called a second time.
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

public class TabHomeAdapter$ViewHolderWorks_ViewBinding implements Unbinder {
  private TabHomeAdapter.ViewHolderWorks target;

  @UiThread
  public TabHomeAdapter$ViewHolderWorks_ViewBinding(TabHomeAdapter.ViewHolderWorks target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, with the quoted field name in the message.
    target.imvWorks = Utils.findRequiredViewAsType(source, R.id.imv_works, "field 'imvWorks'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.ViewHolderWorks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvWorks = null;
    target.tvTitle = null;
    target.tvType = null;
  }
}
