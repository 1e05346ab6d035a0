/*
 * ButterKnife binding for LaunchActivity: the constructor looks up each view by ID in the source
 * view, assigns it to the activity's field, and routes clicks on the ad image and the skip label
 * to onViewClicked. unbind reverses this and may be called only once.
 */
package com.video.meng.guo.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * Kept so unbind can detach their click listeners.
   */
  private View imvAdView;
  private View tvAdSecondView;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    target.imvLaunch = Utils.findRequiredViewAsType(source, R.id.imv_launch, "field 'imvLaunch'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imv_ad, "field 'imvAd' and method 'onViewClicked'");
    target.imvAd = Utils.castView(view, R.id.imv_ad, "field 'imvAd'", ImageView.class);
    imvAdView = view;
    // ButterKnife's debouncing listener ignores a click that follows another in quick succession,
    // so one tap cannot trigger navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_seconed, "field 'tvAdSecond' and method 'onViewClicked'");
    target.tvAdSecond = Utils.castView(view, R.id.tv_ad_seconed, "field 'tvAdSecond'", TextView.class);
    tvAdSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvLaunch = null;
    target.imvAd = null;
    target.tvAdSecond = null;
    target.mAdLayout = null;

    imvAdView.setOnClickListener(null);
    imvAdView = null;
    tvAdSecondView.setOnClickListener(null);
    tvAdSecondView = null;
  }
}
