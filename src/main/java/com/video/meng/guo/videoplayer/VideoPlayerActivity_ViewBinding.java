/*
 * Binds VideoPlayerActivity's layout to its fields and routes clicks from eleven views to its
 * single onViewClicked method. The constructor walks the layout once, storing 36 views in activity
 * fields. Seven of the clickable views are also stored in fields, while the back, show-info,
 * video-source and bottom-bar views only get listeners. unbind runs once: it nulls all 36 fields
 * on the activity and then detaches the eleven listeners through the references kept here.
 */
package com.video.meng.guo.videoplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.meng.guo.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private VideoPlayerActivity target;

  /**
   * These eleven View references exist only for unbind. The activity's fields are nulled first,
   * and four of these views have no activity field at all, so the listeners can only be detached
   * through these copies.
   */
  private View flVideoPlayView;

  private View tvNeedFilmView;

  private View tvCollectionView;

  private View tvDownloadView;

  private View tvShareView;

  private View imvPlayerAdView;

  private View tvUpdateNumberView;

  private View imvBackView;

  private View tvShowInfoView;

  private View rlVideoSourceView;

  private View llBottomView;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order. The first missing or wrong-typed view throws, leaving earlier
    // fields assigned, later ones null, and this.target already set.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", LinearLayout.class);
    // findRequiredView followed by castView splits the lookup from the type check. The same View
    // object can then be stored in the field, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.fl_video_play, "field 'flVideoPlay' and method 'onViewClicked'");
    target.flVideoPlay = Utils.castView(view, R.id.fl_video_play, "field 'flVideoPlay'", FrameLayout.class);
    flVideoPlayView = view;
    // Every listener in this constructor calls the same onViewClicked with the clicked view, so
    // the activity distinguishes the eleven sources by id. Each anonymous listener captures
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checked against MyJzvdStd, so a layout element of any other class fails here at bind time
    // rather than later at use.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", MyJzvdStd.class);
    target.tvForward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'tvForward'", TextView.class);
    target.llTopBtn = Utils.findRequiredViewAsType(source, R.id.ll_top_btn, "field 'llTopBtn'", LinearLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_image_view, "field 'mLoadingView'", ImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoScore = Utils.findRequiredViewAsType(source, R.id.tv_video_score, "field 'tvVideoScore'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    target.tvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_info, "field 'tvVideoInfo'", TextView.class);
    // The next four views follow the same pattern: each is stored in a field, kept for unbind and
    // routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_need_film, "field 'tvNeedFilm' and method 'onViewClicked'");
    target.tvNeedFilm = Utils.castView(view, R.id.tv_need_film, "field 'tvNeedFilm'", TextView.class);
    tvNeedFilmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
    // vAppAdvert, llAdView and vAdvert are fetched without a cast, so the layout may use any View
    // type for them.
    target.vAppAdvert = Utils.findRequiredView(source, R.id.vAppAdvert, "field 'vAppAdvert'");
    view = Utils.findRequiredView(source, R.id.imv_player_ad, "field 'imvPlayerAd' and method 'onViewClicked'");
    target.imvPlayerAd = Utils.castView(view, R.id.imv_player_ad, "field 'imvPlayerAd'", ImageView.class);
    imvPlayerAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView accepts FrameLayout or any subclass for this id, whatever the field's name
    // suggests.
    target.ivAdCover = Utils.findRequiredViewAsType(source, R.id.ivAdCover, "field 'ivAdCover'", FrameLayout.class);
    target.tvVideoSource = Utils.findRequiredViewAsType(source, R.id.tv_video_source, "field 'tvVideoSource'", TextView.class);
    target.imvUp = Utils.findRequiredViewAsType(source, R.id.imv_up, "field 'imvUp'", ImageView.class);
    // The last field-and-click view; the field lookups that follow attach no listeners.
    view = Utils.findRequiredView(source, R.id.tv_update_number, "field 'tvUpdateNumber' and method 'onViewClicked'");
    target.tvUpdateNumber = Utils.castView(view, R.id.tv_update_number, "field 'tvUpdateNumber'", TextView.class);
    tvUpdateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    // The three RecyclerViews are only located and stored; nothing here configures them.
    target.episodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.episodes_recycler_view, "field 'episodesRecyclerView'", RecyclerView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'likeRecyclerView'", RecyclerView.class);
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'commentRecycleView'", RecyclerView.class);
    target.iv_xianlu = Utils.findRequiredViewAsType(source, R.id.iv_xianlu, "field 'iv_xianlu'", ImageView.class);
    target.imgFloatAd = Utils.findRequiredViewAsType(source, R.id.imageAd, "field 'imgFloatAd'", ImageView.class);
    target.llAdView = Utils.findRequiredView(source, R.id.llAdView, "field 'llAdView'");
    target.tvFloatAdTitle = Utils.findRequiredViewAsType(source, R.id.tvFloatAdTitle, "field 'tvFloatAdTitle'", TextView.class);
    target.vAdvert = Utils.findRequiredView(source, R.id.vAdvert, "field 'vAdvert'");
    target.adContent = Utils.findRequiredViewAsType(source, R.id.adContent, "field 'adContent'", RelativeLayout.class);
    target.tvSeconed = Utils.findRequiredViewAsType(source, R.id.tvSeconed, "field 'tvSeconed'", TextView.class);
    target.btnRewardAd = Utils.findRequiredViewAsType(source, R.id.btnRewardAd, "field 'btnRewardAd'", ImageView.class);
    // The description lacks a field name because this view is bound only for its click; the string
    // appears only in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'onViewClicked'");
    imvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvShowInfoView, rlVideoSourceView and llBottomView follow the same click-only pattern as the
    // back view.
    view = Utils.findRequiredView(source, R.id.tv_show_info, "method 'onViewClicked'");
    tvShowInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_source, "method 'onViewClicked'");
    rlVideoSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onViewClicked'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before doing any work, so a second call throws instead of
    // dereferencing views that are already null.
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null rather than a view from the
    // released layout.
    target.mRootView = null;
    target.flVideoPlay = null;
    target.mPlayerView = null;
    target.tvForward = null;
    target.llTopBtn = null;
    target.tvVideoTitle = null;
    target.mLoadingView = null;
    target.tvVideoName = null;
    target.tvVideoScore = null;
    target.tvHot = null;
    target.tvVideoType = null;
    target.tvVideoInfo = null;
    target.tvNeedFilm = null;
    target.tvCollection = null;
    target.tvDownload = null;
    target.tvShare = null;
    target.llAd = null;
    target.tvAdTitle = null;
    target.vAppAdvert = null;
    target.imvPlayerAd = null;
    target.ivAdCover = null;
    target.tvVideoSource = null;
    target.imvUp = null;
    target.tvUpdateNumber = null;
    target.tv_comment_num = null;
    target.episodesRecyclerView = null;
    target.likeRecyclerView = null;
    target.commentRecycleView = null;
    target.iv_xianlu = null;
    target.imgFloatAd = null;
    target.llAdView = null;
    target.tvFloatAdTitle = null;
    target.vAdvert = null;
    target.adContent = null;
    target.tvSeconed = null;
    target.btnRewardAd = null;

    // Removing the listeners drops each view's reference, through the captured target, back to the
    // activity. This runs after the fields are nulled because it relies only on the references
    // kept here.
    flVideoPlayView.setOnClickListener(null);
    flVideoPlayView = null;
    tvNeedFilmView.setOnClickListener(null);
    tvNeedFilmView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    imvPlayerAdView.setOnClickListener(null);
    imvPlayerAdView = null;
    tvUpdateNumberView.setOnClickListener(null);
    tvUpdateNumberView = null;
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    tvShowInfoView.setOnClickListener(null);
    tvShowInfoView = null;
    rlVideoSourceView.setOnClickListener(null);
    rlVideoSourceView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
  }
}
