/*
 * Binds the views of a HomePageOneFragment layout to that fragment's fields and routes clicks on
 * eight of them to the fragment's onViewClicked method. The constructor looks up each view in the
 * source hierarchy by resource id, casts it to the field's type and stores it on the target.
 * Clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. The constructor binds once, unbind clears once, and a second unbind throws.
 */
package com.video.meng.guo.home.pageOne;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.video.meng.guo.R;
import com.video.meng.guo.widget.TabHomeRecyclerView;
import com.youth.banner.Banner;

public class HomePageOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, and that null is what marks the
   * bindings as already cleared.
   */
  private HomePageOneFragment target;

  /**
   * This and the seven View fields below hold the clickable views, so unbind can still reach them
   * to remove listeners after the target's fields are nulled.
   */
  private View flJoinVipView;

  private View tvLookMoreTvPlayView;

  private View tvHomeChangeView;

  private View tvHomeMoreView;

  private View flLeaveMsgLookFilmView;

  private View moreToutiaoView;

  private View frameLayoutChangeView;

  private View frameLayoutMoreView;

  /**
   * Runs on the UI thread because it touches views. Each lookup is required: a missing id or a
   * wrong view type makes the Utils call fail, and the description string names the field and
   * method in that error.
   */
  @UiThread
  public HomePageOneFragment_ViewBinding(final HomePageOneFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once and then used three times: for the
    // cast, the saved field and the listener.
    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_home, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.newBanner = Utils.findRequiredViewAsType(source, R.id.banner_view_pager_new, "field 'newBanner'", Banner.class);
    // Clickable views are found and cast in two steps so the uncast View can be saved and given a
    // listener, unlike the plain findRequiredViewAsType lookups.
    view = Utils.findRequiredView(source, R.id.fl_join_vip, "field 'flJoinVip' and method 'onViewClicked'");
    target.flJoinVip = Utils.castView(view, R.id.fl_join_vip, "field 'flJoinVip'", FrameLayout.class);
    flJoinVipView = view;
    // A debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the eight listeners calls the same handler with the clicked view, so
        // onViewClicked has to tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_video, "field 'tvRecommendVideo'", TextView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", TabHomeRecyclerView.class);
    target.flNewTvPlay = Utils.findRequiredViewAsType(source, R.id.fl_new_tv_play, "field 'flNewTvPlay'", FrameLayout.class);
    target.llHomeChange = Utils.findRequiredViewAsType(source, R.id.ll_home_change, "field 'llHomeChange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_more_tv_play, "field 'tvLookMoreTvPlay' and method 'onViewClicked'");
    target.tvLookMoreTvPlay = Utils.castView(view, R.id.tv_look_more_tv_play, "field 'tvLookMoreTvPlay'", TextView.class);
    tvLookMoreTvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_play_recycler_view, "field 'tvPlayRecyclerView'", RecyclerView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_change, "field 'tvHomeChange' and method 'onViewClicked'");
    target.tvHomeChange = Utils.castView(view, R.id.tv_home_change, "field 'tvHomeChange'", TextView.class);
    tvHomeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_more, "field 'tvHomeMore' and method 'onViewClicked'");
    target.tvHomeMore = Utils.castView(view, R.id.tv_home_more, "field 'tvHomeMore'", TextView.class);
    tvHomeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvAd = Utils.findRequiredViewAsType(source, R.id.imv_ad, "field 'imvAd'", ImageView.class);
    target.movieRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_leave_msg_look_film, "field 'flLeaveMsgLookFilm' and method 'onViewClicked'");
    target.flLeaveMsgLookFilm = Utils.castView(view, R.id.fl_leave_msg_look_film, "field 'flLeaveMsgLookFilm'", FrameLayout.class);
    flLeaveMsgLookFilmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_toutiao, "field 'moreToutiao' and method 'onViewClicked'");
    target.moreToutiao = Utils.castView(view, R.id.more_toutiao, "field 'moreToutiao'", ImageView.class);
    moreToutiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llToutiao = Utils.findRequiredViewAsType(source, R.id.ll_toutiao, "field 'llToutiao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frame_home_change, "field 'frameLayoutChange' and method 'onViewClicked'");
    target.frameLayoutChange = Utils.castView(view, R.id.frame_home_change, "field 'frameLayoutChange'", FrameLayout.class);
    frameLayoutChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_home_more, "field 'frameLayoutMore' and method 'onViewClicked'");
    target.frameLayoutMore = Utils.castView(view, R.id.frame_home_more, "field 'frameLayoutMore'", FrameLayout.class);
    frameLayoutMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup; 21 target fields are assigned in all, and unbind nulls the same 21.
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the field can be cleared before the target's views are
    // released.
    HomePageOneFragment target = this.target;
    // Guards against a second unbind, after which this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment holds no views once its layout is gone.
    target.smartRefreshLayout = null;
    target.newBanner = null;
    target.flJoinVip = null;
    target.tvRecommendVideo = null;
    target.recommendRecyclerView = null;
    target.flNewTvPlay = null;
    target.llHomeChange = null;
    target.tvLookMoreTvPlay = null;
    target.tvPlayRecyclerView = null;
    target.llAd = null;
    target.tvAdTitle = null;
    target.tvHomeChange = null;
    target.tvHomeMore = null;
    target.imvAd = null;
    target.movieRecyclerView = null;
    target.flLeaveMsgLookFilm = null;
    target.moreToutiao = null;
    target.llToutiao = null;
    target.frameLayoutChange = null;
    target.frameLayoutMore = null;
    target.vf = null;

    // Removes each click listener before dropping the view. The listener is an inner class that
    // holds the target, so without this the views would keep the fragment reachable.
    flJoinVipView.setOnClickListener(null);
    flJoinVipView = null;
    tvLookMoreTvPlayView.setOnClickListener(null);
    tvLookMoreTvPlayView = null;
    tvHomeChangeView.setOnClickListener(null);
    tvHomeChangeView = null;
    tvHomeMoreView.setOnClickListener(null);
    tvHomeMoreView = null;
    flLeaveMsgLookFilmView.setOnClickListener(null);
    flLeaveMsgLookFilmView = null;
    moreToutiaoView.setOnClickListener(null);
    moreToutiaoView = null;
    frameLayoutChangeView.setOnClickListener(null);
    frameLayoutChangeView = null;
    frameLayoutMoreView.setOnClickListener(null);
    frameLayoutMoreView = null;
  }
}
