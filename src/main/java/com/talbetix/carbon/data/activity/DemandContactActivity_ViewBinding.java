/*
 * Binds DemandContactActivity's title, close icon and five input fields, and sends clicks on the
 * close icon and the submit button to onViewClicked. The constructor finds each view by id in the
 * source view and throws for any that is missing. unbind clears the fields and both listeners. The
 * one-argument constructor takes the window's decor view as the source, so the layout must be set
 * first.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class DemandContactActivity_ViewBinding implements Unbinder {
  private DemandContactActivity target;

  /**
   * Close icon, kept so that unbind can remove its listener.
   */
  private View viewClicked;

  /**
   * Submit button. The activity has no field for it, so this reference is the only way unbind can
   * remove its listener.
   */
  private View viewClicked0;

  public DemandContactActivity_ViewBinding(DemandContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandContactActivity_ViewBinding(final DemandContactActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    viewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edEnterprice = Utils.findRequiredViewAsType(source, R.id.ed_enterprice, "field 'edEnterprice'", EditText.class);
    target.edJob = Utils.findRequiredViewAsType(source, R.id.ed_job, "field 'edJob'", EditText.class);
    target.edDemand = Utils.findRequiredViewAsType(source, R.id.ed_demand, "field 'edDemand'", EditText.class);
    // The lookup message names only the method, because the submit button has a click handler but
    // no field.
    view = Utils.findRequiredView(source, R.id.click_commit, "method 'onViewClicked'");
    viewClicked0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandContactActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.edName = null;
    target.edPhone = null;
    target.edEnterprice = null;
    target.edJob = null;
    target.edDemand = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewClicked.setOnClickListener(null);
    viewClicked = null;
    viewClicked0.setOnClickListener(null);
    viewClicked0 = null;
  }
}
