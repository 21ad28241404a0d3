/*
 * Connects MaterialReserveMyActivity's title, cancel button, list, empty-text and refresh-layout
 * views to its fields. Clicks on the cancel button go to onViewClicked(), which takes no
 * arguments. unbind() clears these fields and removes the listener, and a second call throws
 * IllegalStateException.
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

public class MaterialReserveMyActivity_ViewBinding implements Unbinder {
  private MaterialReserveMyActivity target;

  /**
   * Despite its name, this holds the click_cancel view so that unbind() can remove its listener.
   */
  private View txtTitleView;

  public MaterialReserveMyActivity_ViewBinding(MaterialReserveMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialReserveMyActivity_ViewBinding(final MaterialReserveMyActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the activity's @OnClick method takes no
        // parameters.
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaterialReserveMyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.refreshlayout = null;

    // Removing the listener drops its reference to the target activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}
