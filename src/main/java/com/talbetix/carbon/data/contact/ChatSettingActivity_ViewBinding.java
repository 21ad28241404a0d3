/*
 * Binds ChatSettingActivity's annotated fields to layout views and routes clicks on five views to
 * its single onViewClicked, which switches on the clicked view's id. Each clickable view is also
 * held in its own field so unbind can detach its listener. The switch gets no click listener here,
 * and the cancel view is bound only for its click, with no field on the activity. unbind clears
 * every field and listener, and a second call throws.
 */
package com.talbetix.carbon.data.contact;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  /**
   * These references exist only for unbind, which sets each listener to null before dropping the
   * view.
   */
  private View clickCancelView;
  private View clickSearchHistoryView;
  private View clickClearHistoryView;
  private View clickMsgBgView;
  private View clickReportView;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    // Lookups start from the decor view, so every id below must exist in the activity's window, or
    // the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_search_history, "field 'clickSearchHistory' and method 'onViewClicked'");
    target.clickSearchHistory = Utils.castView(view, R.id.click_search_history, "field 'clickSearchHistory'", TextView.class);
    clickSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the five views apart by getId.
        target.onViewClicked(p0);
      }
    });
    // The switch only has its field bound; its checked-change listener is set by the activity in
    // initData.
    target.switchShieldMsg = Utils.findRequiredViewAsType(source, R.id.switch_shield_msg, "field 'switchShieldMsg'", Switch.class);
    view = Utils.findRequiredView(source, R.id.click_msg_bg, "field 'clickMsgBg' and method 'onViewClicked'");
    target.clickMsgBg = Utils.castView(view, R.id.click_msg_bg, "field 'clickMsgBg'", TextView.class);
    clickMsgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_clear_history, "field 'clickClearHistory' and method 'onViewClicked'");
    target.clickClearHistory = Utils.castView(view, R.id.click_clear_history, "field 'clickClearHistory'", TextView.class);
    clickClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_report, "field 'clickReport' and method 'onViewClicked'");
    target.clickReport = Utils.castView(view, R.id.click_report, "field 'clickReport'", TextView.class);
    clickReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // click_cancel has no field on the activity, so the view kept here is the only reference to
    // it.
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails at the check above.
    this.target = null;

    target.txtTitle = null;
    target.clickSearchHistory = null;
    target.switchShieldMsg = null;
    target.clickMsgBg = null;
    target.clickClearHistory = null;
    target.clickReport = null;

    // Each listener is an anonymous class that captures the activity, so removing it stops the
    // views from holding the activity.
    clickSearchHistoryView.setOnClickListener(null);
    clickSearchHistoryView = null;
    clickMsgBgView.setOnClickListener(null);
    clickMsgBgView = null;
    clickClearHistoryView.setOnClickListener(null);
    clickClearHistoryView = null;
    clickReportView.setOnClickListener(null);
    clickReportView = null;
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
