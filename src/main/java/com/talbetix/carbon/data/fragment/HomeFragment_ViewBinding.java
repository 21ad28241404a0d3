/*
 * Binds HomeFragment's views and click handlers to the inflated layout. The constructor looks up
 * each required view, stores it in the fragment field and wraps onViewClicked in a
 * DebouncingOnClickListener. It also keeps its own reference to each clickable view so that unbind
 * can detach the listeners. unbind nulls the fragment fields and the listeners and may run only
 * once.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this; null marks the bindings as already released.
   */
  private HomeFragment target;

  private View clickTypeView;

  private View clickMoreView;

  private View clickLookView;

  private View clickNewsView;

  private View clickPriceView;

  private View moreImageView;

  private View clickCarbonjianView;

  private View txtNodataView;

  private View clickOrgView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is missing or the view has another type.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is found once, cast to the field's type and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_more, "field 'clickMore' and method 'onViewClicked'");
    target.clickMore = Utils.castView(view, R.id.click_more, "field 'clickMore'", RelativeLayout.class);
    clickMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_look, "field 'clickLook' and method 'onViewClicked'");
    target.clickLook = Utils.castView(view, R.id.click_look, "field 'clickLook'", TextView.class);
    clickLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_news, "field 'clickNews' and method 'onViewClicked'");
    target.clickNews = Utils.castView(view, R.id.click_news, "field 'clickNews'", TextView.class);
    clickNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_price, "field 'clickPrice' and method 'onViewClicked'");
    target.clickPrice = Utils.castView(view, R.id.click_price, "field 'clickPrice'", TextView.class);
    clickPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // more_image is bound as a plain field with no click handler.
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'moreImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.click_list_type, "field 'clickListType' and method 'onViewClicked'");
    target.clickListType = Utils.castView(view, R.id.click_list_type, "field 'clickListType'", TextView.class);
    // The click_list_type view is kept in moreImageView, and unbind clears its listener through
    // that field.
    moreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    // click_carbon, click_carbonjian and click_org are click targets only; the fragment holds no
    // field for them.
    view = Utils.findRequiredView(source, R.id.click_carbon, "method 'onViewClicked'");
    // The click_carbon view is kept in txtNodataView for unbind.
    txtNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_carbonjian, "method 'onViewClicked'");
    clickCarbonjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_org, "method 'onViewClicked'");
    clickOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree once the views are torn
    // down.
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.clickType = null;
    target.clickMore = null;
    target.clickLook = null;
    target.clickNews = null;
    target.clickPrice = null;
    target.moreImage = null;
    target.clickListType = null;
    target.select = null;
    target.txtNodata = null;

    // Listeners are removed through the saved views because several clickable views have no
    // fragment field.
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
    clickMoreView.setOnClickListener(null);
    clickMoreView = null;
    clickLookView.setOnClickListener(null);
    clickLookView = null;
    clickNewsView.setOnClickListener(null);
    clickNewsView = null;
    clickPriceView.setOnClickListener(null);
    clickPriceView = null;
    moreImageView.setOnClickListener(null);
    moreImageView = null;
    txtNodataView.setOnClickListener(null);
    txtNodataView = null;
    clickCarbonjianView.setOnClickListener(null);
    clickCarbonjianView = null;
    clickOrgView.setOnClickListener(null);
    clickOrgView = null;
  }
}
