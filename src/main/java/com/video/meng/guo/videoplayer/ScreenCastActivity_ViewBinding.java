/*
 * Connects ScreenCastActivity's fields to views in its layout and routes back-button clicks to
 * onViewClicked. The constructor looks up each view by id and throws an exception naming the field
 * if the view is missing or of the wrong type. unbind reverses this exactly once, clearing the
 * fields and the click listener.
 */
package com.video.meng.guo.videoplayer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class ScreenCastActivity_ViewBinding implements Unbinder {
  private ScreenCastActivity target;

  /**
   * Kept here so unbind can still remove the click listener after the activity's field has been
   * nulled.
   */
  private View imvBackView;

  @UiThread
  public ScreenCastActivity_ViewBinding(ScreenCastActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenCastActivity_ViewBinding(final ScreenCastActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenCastActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.rvDevices = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
  }
}
