/*
 * Binds the MaterialFragment's list, refresh layout, footer and no-data views and its three sort
 * buttons to its fields by view id, and routes clicks on those buttons to onViewClicked. Lookups
 * throw when a required view is missing or has another type. The constructor keeps each button
 * view so unbind can later null the fragment's fields and detach the listeners.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * Despite its name, this holds the click_time button view, so unbind can remove its listener.
   */
  private View refreshlayoutView;

  private View clickPriceView;

  private View clickCo2View;

  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_time, "field 'clickTime' and method 'onViewClicked'");
    target.clickTime = Utils.castView(view, R.id.click_time, "field 'clickTime'", TextView.class);
    refreshlayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_price, "field 'clickPrice' and method 'onViewClicked'");
    target.clickPrice = Utils.castView(view, R.id.click_price, "field 'clickPrice'", TextView.class);
    clickPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_co2, "field 'clickCo2' and method 'onViewClicked'");
    target.clickCo2 = Utils.castView(view, R.id.click_co2, "field 'clickCo2'", TextView.class);
    clickCo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialFragment target = this.target;
    // A second unbind throws because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, listcall.success sees refreshlayout as null and returns early.
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.clickTime = null;
    target.clickPrice = null;
    target.clickCo2 = null;

    refreshlayoutView.setOnClickListener(null);
    refreshlayoutView = null;
    clickPriceView.setOnClickListener(null);
    clickPriceView = null;
    clickCo2View.setOnClickListener(null);
    clickCo2View = null;
  }
}
