/*
 * Connects LotterListActivity's title, cancel button, list, no-data text, footer hint and refresh
 * layout to the views in its layout by id. Only the cancel view gets a debounced listener, and it
 * calls the activity's no-argument onViewClicked. unbind clears the fields and that listener.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LotterListActivity_ViewBinding implements Unbinder {
  private LotterListActivity target;

  /**
   * Holds the click_cancel view so that unbind can remove its listener.
   */
  private View txtTitleView;

  public LotterListActivity_ViewBinding(LotterListActivity target) {
    // With no view given, the activity window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LotterListActivity_ViewBinding(final LotterListActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LotterListActivity target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.footerHintText = null;
    target.refreshlayout = null;

    // Only this view had a listener set, so it is the only one to detach.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}
