/*
 * Binds SeachRoomActivity's view fields from the layout and routes taps on the cancel view to
 * onViewClicked, and unbind clears all of them again.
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

public class SeachRoomActivity_ViewBinding implements Unbinder {
  private SeachRoomActivity target;

  /**
   * Holds the click_cancel view, so unbind can remove its click listener.
   */
  private View edContentView;

  @UiThread
  public SeachRoomActivity_ViewBinding(SeachRoomActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachRoomActivity_ViewBinding(final SeachRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field in that error.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    edContentView = view;
    // The debouncing listener ignores repeated taps delivered in the same frame, so onViewClicked
    // runs once per burst.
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
    SeachRoomActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.noRecult = null;

    edContentView.setOnClickListener(null);
    edContentView = null;
  }
}
