/*
 * Connects a UserDetailsActivity to its layout. The two-argument constructor looks up each
 * required view in the source tree and stores it in the activity's fields. It attaches debounced
 * click listeners that all forward to the single target.onViewClicked(View), which must tell the
 * buttons apart by the view it receives. Views that get listeners are also held in the BoundView
 * fields so unbind can detach them later. unbind may run only once after construction: it clears
 * the activity's view fields and these listeners, and it drops the reference to the activity.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the caller can release every binding made in the constructor through one
 * unbind call.
 */
public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null here means the bindings are already
   * released.
   */
  private UserDetailsActivity target;

  /**
   * Each view that got a click listener is held here, apart from the activity's fields, so unbind
   * can still reach it and detach its listener after those fields are nulled. The enterprise view
   * has no activity field, so this is its only reference.
   */
  private View ivLeftBoundView;
  private View ivMoreBoundView;
  private View clickMsgBoundView;
  private View clickAddFriendsBoundView;
  private View clickAgreeBoundView;
  private View clickRefuseBoundView;
  private View clickLsMsgBoundView;
  private View clickQaaBoundView;
  private View clickMomentBoundView;
  private View clickUserEnterpriseBoundView;

  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once, with the description text in its message, if the id is
    // absent. A layout change that removes any of these ids therefore breaks binding for the whole
    // screen instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field description if
    // the layout declares another widget type.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftBoundView = view;
    // The debouncing listener suppresses rapid repeat taps, then passes the tapped view on so the
    // shared handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.avatars = Utils.findRequiredViewAsType(source, R.id.avatars, "field 'avatars'", AvatarView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_msg, "field 'clickMsg' and method 'onViewClicked'");
    target.clickMsg = Utils.castView(view, R.id.click_msg, "field 'clickMsg'", TextView.class);
    clickMsgBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txtReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_add_friends, "field 'clickAddFriends' and method 'onViewClicked'");
    target.clickAddFriends = Utils.castView(view, R.id.click_add_friends, "field 'clickAddFriends'", TextView.class);
    clickAddFriendsBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_agree, "field 'clickAgree' and method 'onViewClicked'");
    target.clickAgree = Utils.castView(view, R.id.click_agree, "field 'clickAgree'", TextView.class);
    clickAgreeBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_refuse, "field 'clickRefuse' and method 'onViewClicked'");
    target.clickRefuse = Utils.castView(view, R.id.click_refuse, "field 'clickRefuse'", TextView.class);
    clickRefuseBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_ls_msg, "field 'clickLsMsg' and method 'onViewClicked'");
    target.clickLsMsg = Utils.castView(view, R.id.click_ls_msg, "field 'clickLsMsg'", TextView.class);
    clickLsMsgBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_qaa, "field 'clickQaa' and method 'onViewClicked'");
    target.clickQaa = Utils.castView(view, R.id.click_qaa, "field 'clickQaa'", TextView.class);
    clickQaaBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_moment, "field 'clickMoment' and method 'onViewClicked'");
    target.clickMoment = Utils.castView(view, R.id.click_moment, "field 'clickMoment'", TextView.class);
    clickMomentBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.momentList = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentList'", RecyclerView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    // This id is bound only for its click. The activity has no field for it, so unbind reaches it
    // only through clickUserEnterpriseBoundView.
    view = Utils.findRequiredView(source, R.id.click_user_enterprice, "method 'onViewClicked'");
    clickUserEnterpriseBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    // A second unbind fails here instead of dereferencing the bound views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before anything else, so the guard above trips on any later call.
    this.target = null;

    // Nulls every view field set in the constructor so the activity no longer holds the view tree.
    target.ivLeft = null;
    target.avatars = null;
    target.txtNick = null;
    target.ivMore = null;
    target.recyList = null;
    target.clickMsg = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.txtReason = null;
    target.clickAddFriends = null;
    target.clickAgree = null;
    target.clickRefuse = null;
    target.clickLsMsg = null;
    target.txtCode = null;
    target.clickQaa = null;
    target.clickMoment = null;
    target.momentList = null;
    target.views = null;

    // Removing each listener cuts the path from the view back to the activity through the
    // anonymous listener, which captures target; the held view reference is then dropped.
    ivLeftBoundView.setOnClickListener(null);
    ivLeftBoundView = null;
    ivMoreBoundView.setOnClickListener(null);
    ivMoreBoundView = null;
    clickMsgBoundView.setOnClickListener(null);
    clickMsgBoundView = null;
    clickAddFriendsBoundView.setOnClickListener(null);
    clickAddFriendsBoundView = null;
    clickAgreeBoundView.setOnClickListener(null);
    clickAgreeBoundView = null;
    clickRefuseBoundView.setOnClickListener(null);
    clickRefuseBoundView = null;
    clickLsMsgBoundView.setOnClickListener(null);
    clickLsMsgBoundView = null;
    clickQaaBoundView.setOnClickListener(null);
    clickQaaBoundView = null;
    clickMomentBoundView.setOnClickListener(null);
    clickMomentBoundView = null;
    clickUserEnterpriseBoundView.setOnClickListener(null);
    clickUserEnterpriseBoundView = null;
  }
}
