/*
 * Finds SearchContactActivity's annotated views by id in a source view, routes taps on the cancel
 * view to onViewClicked, and undoes both in unbind.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  /**
   * Holds the click_cancel view so unbind can remove its click listener.
   */
  private View edContentView;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    // With no source given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field in its message, if the id is absent or
    // the view has the wrong type.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    edContentView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap clears
    // or finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.noRecult = Utils.findRequiredViewAsType(source, R.id.no_recult, "field 'noRecult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.noRecult = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    edContentView.setOnClickListener(null);
    edContentView = null;
  }
}
