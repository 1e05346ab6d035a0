/*
 * Connects a VideoLikeAdapter.MovieViewHolder to its row: the constructor looks up three views by
 * id in the source view and stores them in the holder's fields, and unbind sets those fields back
 * to null. Each lookup is required, so a row layout without one of these ids fails when the holder
 * is bound.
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

public class VideoLikeAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private VideoLikeAdapter.MovieViewHolder target;

  @UiThread
  public VideoLikeAdapter$MovieViewHolder_ViewBinding(VideoLikeAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    target.imvCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imvCover'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.video.xifan.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLikeAdapter.MovieViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvCover = null;
    target.tvScore = null;
    target.tvTitle = null;
  }
}
