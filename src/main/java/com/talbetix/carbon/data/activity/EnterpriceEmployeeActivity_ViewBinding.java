/*
 * Binds the employee screen's views into the activity's fields and routes clicks on the cancel and
 * add-employee views to onViewClicked. Each lookup is required, so a missing id stops binding with
 * an exception. unbind clears the fields and listeners and may be called only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class EnterpriceEmployeeActivity_ViewBinding implements Unbinder {
  private EnterpriceEmployeeActivity target;

  private View clickCancelView;

  /**
   * The add-employee view has no field on the activity; it is kept here only so unbind can remove
   * its listener.
   */
  private View addEmployeeView;

  public EnterpriceEmployeeActivity_ViewBinding(EnterpriceEmployeeActivity target) {
    // Uses the window's decor view, so ids are searched across the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriceEmployeeActivity_ViewBinding(final EnterpriceEmployeeActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    // The description names only the method because this view is bound to a click handler without
    // a field.
    view = Utils.findRequiredView(source, R.id.click_add_employee, "method 'onViewClicked'");
    addEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriceEmployeeActivity target = this.target;
    // A second call finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.refreshlayout = null;

    // The listeners capture target, so detaching them stops these views from keeping the activity
    // reachable.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    addEmployeeView.setOnClickListener(null);
    addEmployeeView = null;
  }
}
