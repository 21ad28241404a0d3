/*
 * Connects LoginCodeActivity's fields to the views in its layout: it looks up each required id in
 * the source view, casts the view and assigns it to the activity's field. The three clickable
 * views get debounced listeners that all call onViewClicked with the clicked view, and that method
 * tells them apart by id. unbind clears the fields and removes the listeners, and it throws if
 * called a second time.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  /**
   * Holds the click_code view so that unbind can remove its listener.
   */
  private View edPhoneView;

  /**
   * Holds the click_login view so that unbind can remove its listener.
   */
  private View clickLoginView;

  /**
   * Holds the click_cancel view so that unbind can remove its listener.
   */
  private View txtTitleView;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // With no view given, the activity window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_code, "field 'clickCode' and method 'onViewClicked'");
    target.clickCode = Utils.castView(view, R.id.click_code, "field 'clickCode'", Button.class);
    edPhoneView = view;
    // The clicked view is passed on, because onViewClicked switches on its id to choose cancel,
    // send-code or login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_login, "field 'clickLogin' and method 'onViewClicked'");
    target.clickLogin = Utils.castView(view, R.id.click_login, "field 'clickLogin'", Button.class);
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
    LoginCodeActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.clickCode = null;
    target.txtTitle = null;
    target.clickCancel = null;
    target.clickLogin = null;

    // Removing the listeners keeps the views from calling back into an activity whose fields are
    // already null.
    edPhoneView.setOnClickListener(null);
    edPhoneView = null;
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickLoginView.setOnClickListener(null);
    clickLoginView = null;
  }
}
