/*
 * Binds UserDonateActivity's title, cancel button, list, empty-state text and SwipeRefreshLayout
 * from the given view tree. Cancel clicks go through a debounced listener to the no-argument
 * onViewClicked. unbind undoes all of this once and fails if it is called again.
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

public class UserDonateActivity_ViewBinding implements Unbinder {
  private UserDonateActivity target;

  /**
   * Held so unbind can remove the cancel listener after the activity's field has been set to null.
   */
  private View clickCancelBoundView;

  public UserDonateActivity_ViewBinding(UserDonateActivity target) {
    // Uses the decor view, so the activity's layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserDonateActivity_ViewBinding(final UserDonateActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target handler takes no argument.
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserDonateActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the bound view it already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.refreshlayout = null;

    // Detaching the listener removes the view's path back to the activity through the anonymous
    // listener that captures target.
    clickCancelBoundView.setOnClickListener(null);
    clickCancelBoundView = null;
  }
}
