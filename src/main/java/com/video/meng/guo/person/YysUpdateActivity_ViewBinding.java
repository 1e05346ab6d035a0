/*
 * Connects YysUpdateActivity's annotated fields to views in its layout. The constructor looks up
 * four views by id, assigns them to the activity, and sends clicks on imv_back to onViewClicked
 * through a debouncing listener. Each lookup throws if the view is missing or has the wrong type.
 * unbind nulls those fields and removes the click listener, and can run only once.
 */
package com.video.meng.guo.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class YysUpdateActivity_ViewBinding implements Unbinder {
  private YysUpdateActivity target;

  private View imvBackView;

  @UiThread
  public YysUpdateActivity_ViewBinding(YysUpdateActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YysUpdateActivity_ViewBinding(final YysUpdateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    // The back view is kept so that unbind can detach its listener.
    imvBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so finish is not
    // triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    target.bgYys = Utils.findRequiredViewAsType(source, R.id.bgYys, "field 'bgYys'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YysUpdateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvBack = null;
    target.tvTitle = null;
    target.btnUpgrade = null;
    target.bgYys = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
  }
}
