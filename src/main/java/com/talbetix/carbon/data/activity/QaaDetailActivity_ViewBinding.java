/*
 * Connects a question-detail screen to its layout. The constructor looks up every required view by
 * id, casts it and stores it in a field of the activity. Eight clickable views get debouncing
 * listeners, and each listener forwards to the activity's single onViewClicked handler. unbind
 * later clears those fields and detaches the listeners. Because of this, the activity's fields are
 * valid only between construction and unbind.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QaaDetailActivity_ViewBinding implements Unbinder {
  private QaaDetailActivity target;

  /**
   * The binding keeps each clicked view here, apart from the activity fields, because unbind nulls
   * the activity fields first and still needs these views to detach their listeners.
   */
  private View clickCancelView;
  private View tvRightView;
  private View headView;
  private View rlVideoView;
  private View detailsLikeView;
  private View clickFollowView;
  private View shareView;
  private View clickCommentView;

  /**
   * Uses the window's decor view as the search root. The activity must already have set its
   * content view, or the required lookups below will not find their ids.
   */
  public QaaDetailActivity_ViewBinding(QaaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Butter Knife throws an IllegalStateException naming the field
   * when an id is missing from the source tree, or when the found view is not of the requested
   * class.
   */
  public QaaDetailActivity_ViewBinding(final QaaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // All eight listeners call the same onViewClicked. The activity must tell the views apart by
    // id. The debouncing base class drops a click that arrives too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", AvatarView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RecyclerView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", JzvdStd.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFile = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.detailsMsg = Utils.findRequiredViewAsType(source, R.id.details_msg, "field 'detailsMsg'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    // view1 is taken as a plain View, so no cast or type check is done.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.momentRecy = Utils.findRequiredViewAsType(source, R.id.moment_recy, "field 'momentRecy'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.details_like, "field 'detailsLike' and method 'onViewClicked'");
    target.detailsLike = Utils.castView(view, R.id.details_like, "field 'detailsLike'", TextView.class);
    detailsLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_follow, "field 'clickFollow' and method 'onViewClicked'");
    target.clickFollow = Utils.castView(view, R.id.click_follow, "field 'clickFollow'", TextView.class);
    clickFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    // click_comment is bound only for its click handler. The activity has no field for it, so
    // unbind clears only the stored view reference.
    view = Utils.findRequiredView(source, R.id.click_comment, "method 'onViewClicked'");
    clickCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QaaDetailActivity target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before clearing fields. From then on, only
    // the local copy reaches the activity.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.head = null;
    target.txtName = null;
    target.txtContent = null;
    target.image = null;
    target.player = null;
    target.rlVideo = null;
    target.rlFile = null;
    target.txtTime = null;
    target.detailsMsg = null;
    target.lin = null;
    target.view1 = null;
    target.momentRecy = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.detailsLike = null;
    target.clickFollow = null;
    target.share = null;
    target.views = null;

    // Detaching each listener matters because the anonymous listeners capture the activity.
    // Leaving them on the views would keep the activity reachable through the view tree.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    headView.setOnClickListener(null);
    headView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    detailsLikeView.setOnClickListener(null);
    detailsLikeView = null;
    clickFollowView.setOnClickListener(null);
    clickFollowView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    clickCommentView.setOnClickListener(null);
    clickCommentView = null;
  }
}
