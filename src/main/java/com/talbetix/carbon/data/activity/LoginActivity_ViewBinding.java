/*
 * Binds LoginActivity's two text views and sends both of their taps, debounced, to the single
 * onViewClicked(View), which switches on the view id. Each view is kept so unbind can detach its
 * listener. unbind nulls the activity's fields and throws if it is called a second time.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View clickWxView;

  private View clickCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.click_wx, "field 'clickWx' and method 'onViewClicked'");
    target.clickWx = Utils.castView(view, R.id.click_wx, "field 'clickWx'", TextView.class);
    clickWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClicked picks its action from that
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_code, "field 'clickCode' and method 'onViewClicked'");
    target.clickCode = Utils.castView(view, R.id.click_code, "field 'clickCode'", TextView.class);
    clickCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickWx = null;
    target.clickCode = null;

    // Listeners are removed from the saved views, because the activity's own fields were already
    // nulled above.
    clickWxView.setOnClickListener(null);
    clickWxView = null;
    clickCodeView.setOnClickListener(null);
    clickCodeView = null;
  }
}
