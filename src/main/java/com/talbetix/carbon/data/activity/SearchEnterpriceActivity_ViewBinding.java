/*
 * Binds SearchEnterpriceActivity's edit field, cancel text, tab list and ViewPager by id from a
 * source view, sends cancel taps to onViewClicked, and clears both in unbind.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class SearchEnterpriceActivity_ViewBinding implements Unbinder {
  private SearchEnterpriceActivity target;

  /**
   * Holds the cancel view so unbind can detach its listener.
   */
  private View edContentView;

  @UiThread
  public SearchEnterpriceActivity_ViewBinding(SearchEnterpriceActivity target) {
    // The one-argument form searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEnterpriceActivity_ViewBinding(final SearchEnterpriceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, with the quoted field name in the message.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    edContentView = view;
    // Debounced, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEnterpriceActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.vp = null;

    edContentView.setOnClickListener(null);
    edContentView = null;
  }
}
