/*
 * Binds the trade screen's views into the activity's fields and sends taps on the cancel and type
 * views to the activity's onViewClicked; unbind undoes both. Every lookup is a required one, so a
 * layout missing any of these ids fails when binding rather than leaving a null field. unbind may
 * run only once, because it clears the stored target.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LvdianTradeActivity_ViewBinding implements Unbinder {
  private LvdianTradeActivity target;

  /**
   * Kept so that unbind can detach the listener set on the cancel view.
   */
  private View clickCancelView;

  /**
   * Despite its name, this holds the click_type view, and unbind removes its listener.
   */
  private View recyListView;

  @UiThread
  public LvdianTradeActivity_ViewBinding(LvdianTradeActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LvdianTradeActivity_ViewBinding(final LvdianTradeActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    recyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvdianTradeActivity target = this.target;
    // The target is nulled straight after this check, so a second unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.clickType = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the activity after unbinding.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    recyListView.setOnClickListener(null);
    recyListView = null;
  }
}
