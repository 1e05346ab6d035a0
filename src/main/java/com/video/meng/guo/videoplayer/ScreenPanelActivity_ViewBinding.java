/*
 * Binds ScreenPanelActivity's two buttons and two seek bars to its layout. Both buttons' clicks go
 * to a single onViewClicked, which tells them apart by view id. Each lookup throws with the quoted
 * field name if the id is missing or has the wrong type. unbind clears all four fields and
 * detaches both click listeners, and it may run only once.
 */
package com.video.meng.guo.videoplayer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class ScreenPanelActivity_ViewBinding implements Unbinder {
  private ScreenPanelActivity target;

  /**
   * This view and tvPlayOrPauseView are kept so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View tvExitScreenCastView;

  private View tvPlayOrPauseView;

  @UiThread
  public ScreenPanelActivity_ViewBinding(ScreenPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenPanelActivity_ViewBinding(final ScreenPanelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit_screen_cast, "field 'tvExitScreenCast' and method 'onViewClicked'");
    target.tvExitScreenCast = Utils.castView(view, R.id.tv_exit_screen_cast, "field 'tvExitScreenCast'", TextView.class);
    tvExitScreenCastView = view;
    // Both listeners pass the clicked view to the same method, so the activity must switch on its
    // id to tell exit from play/pause.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_or_pause, "field 'tvPlayOrPause' and method 'onViewClicked'");
    target.tvPlayOrPause = Utils.castView(view, R.id.tv_play_or_pause, "field 'tvPlayOrPause'", TextView.class);
    tvPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bars are stored only; their change listeners are attached by the activity's
    // initListener.
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_progress, "field 'seekBarProgress'", SeekBar.class);
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'seekBarVolume'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenPanelActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than touch already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitScreenCast = null;
    target.tvPlayOrPause = null;
    target.seekBarProgress = null;
    target.seekBarVolume = null;

    // The anonymous listeners capture target, so removing them drops the buttons' references to
    // the activity.
    tvExitScreenCastView.setOnClickListener(null);
    tvExitScreenCastView = null;
    tvPlayOrPauseView.setOnClickListener(null);
    tvPlayOrPauseView = null;
  }
}
