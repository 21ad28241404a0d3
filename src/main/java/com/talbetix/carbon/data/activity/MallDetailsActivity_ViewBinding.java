/*
 * Connects the detail screen's layout views to the activity's fields and wires the cancel and
 * exchange views to its onViewClicked, which tells them apart by view id. All nine lookups are
 * required, so a layout missing any of these ids fails during binding. unbind nulls the nine
 * fields and detaches both listeners. After that, the activity's view fields are null, and a
 * second unbind throws.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.stx.xhb.xbanner.XBanner;

public class MallDetailsActivity_ViewBinding implements Unbinder {
  private MallDetailsActivity target;

  /**
   * Despite its name, this holds the click_cancel view so that unbind can remove its listener.
   */
  private View txtTitleView;

  private View clickExchangeView;

  @UiThread
  public MallDetailsActivity_ViewBinding(MallDetailsActivity target) {
    // Searches from the window's decor view, so every id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDetailsActivity_ViewBinding(final MallDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    // Each listener forwards the clicked view itself, so the switch on getId in onViewClicked
    // picks the action; the debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtPriceOrigin = Utils.findRequiredViewAsType(source, R.id.txt_price_origin, "field 'txtPriceOrigin'", TextView.class);
    target.txtPriceScore = Utils.findRequiredViewAsType(source, R.id.txt_price_score, "field 'txtPriceScore'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_exchange, "field 'clickExchange' and method 'onViewClicked'");
    target.clickExchange = Utils.castView(view, R.id.click_exchange, "field 'clickExchange'", TextView.class);
    clickExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailsActivity target = this.target;
    // The target is cleared right after this check, so a repeated unbind stops here rather than
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.xbanner = null;
    target.txtContent = null;
    target.txtPriceOrigin = null;
    target.txtPriceScore = null;
    target.txtResult = null;
    target.clickExchange = null;
    target.bottomView = null;

    // Detaching the listeners keeps the views from referencing the activity through the anonymous
    // listener classes once unbound.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickExchangeView.setOnClickListener(null);
    clickExchangeView = null;
  }
}
