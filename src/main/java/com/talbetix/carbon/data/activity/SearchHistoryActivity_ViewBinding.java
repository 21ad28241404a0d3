/*
 * Finds SearchHistoryActivity's edit field, cancel text, list, footer hint, refresh layout and
 * no-result text by id in a source view, and forwards cancel taps to onViewClicked; unbind nulls
 * them and detaches the listener.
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

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  /**
   * Holds the click_cancel view so unbind can remove its listener.
   */
  private View edContentView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the field text, if the id is missing or the type
    // differs.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    edContentView = view;
    // DebouncingOnClickListener ignores a tap that arrives right after another.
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
    SearchHistoryActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.noRecult = null;

    // Dropping the listener releases the anonymous class that captures the activity.
    edContentView.setOnClickListener(null);
    edContentView = null;
  }
}
