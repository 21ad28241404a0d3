/*
 * Connects a MyFragment to its inflated layout. The constructor looks up each required view under
 * source and stores eighteen of them in the fragment's fields. It also attaches debouncing click
 * listeners to fourteen views, and all of them forward to the fragment's single onViewClicked
 * method. The view behind each listener is kept in a private field here, because source is not
 * stored and unbind needs those views to detach the listeners. unbind reverses the constructor and
 * works once per binder; a second call throws.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; it is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private MyFragment target;

  /**
   * Each of these fields keeps one clickable view only so unbind can remove its listener; head and
   * carbonScore are also fragment fields, the other twelve are referenced only here.
   */
  private View headClick;
  private View carbonScoreClick;
  private View clickUserView;
  private View clickOrderView;
  private View clickEnterpriceView;
  private View clickVipView;
  private View clickPublishView;
  private View clickCollectView;
  private View clickPayView;
  private View clickQuestionsView;
  private View clickSettingView;
  private View clickCarnumberView;
  private View clickKfView;
  private View clickLoginView;

  /**
   * Lookups run in order, and each throws if its id is missing or the view has a different type
   * (ButterKnife Utils behaviour). A layout lacking any of these ids therefore fails during
   * binding, with the fields before it already assigned.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // head is both a field and a click source, so the view is found once with findRequiredView and
    // then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", AvatarView.class);
    headClick = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind clears
    // it. DebouncingOnClickListener ignores clicks while a flag shared by all such listeners is
    // off; each click turns it off until a task posted to the main thread turns it back on. A fast
    // double tap, even across two of these views, therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because it is the only thing that tells the fourteen
        // sources apart inside onViewClicked.
        target.onViewClicked(p0);
      }
    });
    // Display-only fields: they are looked up and cast in one call with no listener, so this
    // binder keeps nothing of them.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtActual = Utils.findRequiredViewAsType(source, R.id.txt_actual, "field 'txtActual'", TextView.class);
    target.txtApproved = Utils.findRequiredViewAsType(source, R.id.txt_approved, "field 'txtApproved'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    target.txtCo2 = Utils.findRequiredViewAsType(source, R.id.txt_co2, "field 'txtCo2'", TextView.class);
    target.txtCh4 = Utils.findRequiredViewAsType(source, R.id.txt_ch4, "field 'txtCh4'", TextView.class);
    target.con1 = Utils.findRequiredViewAsType(source, R.id.con1, "field 'con1'", ConstraintLayout.class);
    target.linCo2 = Utils.findRequiredViewAsType(source, R.id.lin_co2, "field 'linCo2'", LinearLayout.class);
    target.linCh4 = Utils.findRequiredViewAsType(source, R.id.lin_ch4, "field 'linCh4'", LinearLayout.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'codeImg'", ImageView.class);
    target.hintTitle = Utils.findRequiredViewAsType(source, R.id.hint_title, "field 'hintTitle'", TextView.class);
    target.linLoginHint = Utils.findRequiredViewAsType(source, R.id.lin_login_hint, "field 'linLoginHint'", LinearLayout.class);
    target.txtEnterpriceName = Utils.findRequiredViewAsType(source, R.id.txt_enterprice_name, "field 'txtEnterpriceName'", TextView.class);
    target.enterpriceNameView = Utils.findRequiredViewAsType(source, R.id.enterprice_name_view, "field 'enterpriceNameView'", ConstraintLayout.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    // Same field-plus-click pattern as head, here for the score text.
    view = Utils.findRequiredView(source, R.id.carbon_score, "field 'carbonScore' and method 'onViewClicked'");
    target.carbonScore = Utils.castView(view, R.id.carbon_score, "field 'carbonScore'", TextView.class);
    carbonScoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCarnumber = Utils.findRequiredViewAsType(source, R.id.txt_carnumber, "field 'txtCarnumber'", TextView.class);
    // From here on the views have a click handler but no fragment field; the description names
    // only the method, and that is what a failed lookup reports.
    view = Utils.findRequiredView(source, R.id.click_user, "method 'onViewClicked'");
    clickUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_order, "method 'onViewClicked'");
    clickOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_enterprice, "method 'onViewClicked'");
    clickEnterpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_vip, "method 'onViewClicked'");
    clickVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_publish, "method 'onViewClicked'");
    clickPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_collect, "method 'onViewClicked'");
    clickCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_pay, "method 'onViewClicked'");
    clickPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_questions, "method 'onViewClicked'");
    clickQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_setting, "method 'onViewClicked'");
    clickSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_carnumber, "method 'onViewClicked'");
    clickCarnumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_kf, "method 'onViewClicked'");
    clickKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_login, "method 'onViewClicked'");
    clickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Clearing this.target first makes a repeated unbind stop here, before it reaches the listener
    // fields below that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the fragment stops referencing views of a
    // layout that is being discarded.
    target.head = null;
    target.txtName = null;
    target.txtActual = null;
    target.txtApproved = null;
    target.txtResult = null;
    target.txtCo2 = null;
    target.txtCh4 = null;
    target.con1 = null;
    target.linCo2 = null;
    target.linCh4 = null;
    target.codeImg = null;
    target.hintTitle = null;
    target.linLoginHint = null;
    target.txtEnterpriceName = null;
    target.enterpriceNameView = null;
    target.txtCode = null;
    target.carbonScore = null;
    target.txtCarnumber = null;

    // Removing each listener drops the anonymous class's reference to target, and then the
    // binder's own reference to the view is cleared. unbind can only run on a fully constructed
    // binder, so none of these fields is null on the first call.
    headClick.setOnClickListener(null);
    headClick = null;
    carbonScoreClick.setOnClickListener(null);
    carbonScoreClick = null;
    clickUserView.setOnClickListener(null);
    clickUserView = null;
    clickOrderView.setOnClickListener(null);
    clickOrderView = null;
    clickEnterpriceView.setOnClickListener(null);
    clickEnterpriceView = null;
    clickVipView.setOnClickListener(null);
    clickVipView = null;
    clickPublishView.setOnClickListener(null);
    clickPublishView = null;
    clickCollectView.setOnClickListener(null);
    clickCollectView = null;
    clickPayView.setOnClickListener(null);
    clickPayView = null;
    clickQuestionsView.setOnClickListener(null);
    clickQuestionsView = null;
    clickSettingView.setOnClickListener(null);
    clickSettingView = null;
    clickCarnumberView.setOnClickListener(null);
    clickCarnumberView = null;
    clickKfView.setOnClickListener(null);
    clickKfView = null;
    clickLoginView.setOnClickListener(null);
    clickLoginView = null;
  }
}
