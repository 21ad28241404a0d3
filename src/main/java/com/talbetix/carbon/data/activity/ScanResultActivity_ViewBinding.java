/*
 * Connects ScanResultActivity's view fields and onViewClicked handler to the layout. The
 * two-argument constructor finds each id in the given view, assigns the five fields and attaches
 * click listeners to the cancel, confirm-login and cancel-login views, all routed to the same
 * onViewClicked switch. unbind clears the fields and listeners and throws if called a second time.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private ScanResultActivity target;

  /**
   * Held so unbind can detach the listeners; the two login buttons have no field in the activity.
   */
  private View clickCancelView;
  private View clickWindowsLoginView;
  private View clickCancelLoginView;

  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails immediately with the field name if the layout lacks this id or it has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Debouncing drops a repeated click that arrives before the first is handled, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linWindowLoginLayout = Utils.findRequiredViewAsType(source, R.id.lin_window_login_layout, "field 'linWindowLoginLayout'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.txtScan = Utils.findRequiredViewAsType(source, R.id.txt_scan, "field 'txtScan'", TextView.class);
    // Only a listener is attached here; the activity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.click_windows_login, "method 'onViewClicked'");
    clickWindowsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cancel_login, "method 'onViewClicked'");
    clickCancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.txtTitle = null;
    target.clickCancel = null;
    target.linWindowLoginLayout = null;
    target.tvRight = null;
    target.txtScan = null;

    // Removing the listeners stops them from referring to the activity after unbind.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickWindowsLoginView.setOnClickListener(null);
    clickWindowsLoginView = null;
    clickCancelLoginView.setOnClickListener(null);
    clickCancelLoginView = null;
  }
}
