/*
 * Binds SearchOrgActivity's annotated fields to the views with matching ids and sends cancel-view
 * clicks to onViewClicked; unbind clears all of it. Built from the activity alone, it looks views
 * up under the window's decor view, which exists only after the layout has been set.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchOrgActivity_ViewBinding implements Unbinder {
  private SearchOrgActivity target;

  private View edContentView;

  public SearchOrgActivity_ViewBinding(SearchOrgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchOrgActivity_ViewBinding(final SearchOrgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // is of the wrong class.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    // Held only so that unbind can detach the click listener from the cancel view.
    edContentView = view;
    // Clicks are debounced, so a rapid second tap right after a handled click does not reach
    // onViewClicked.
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
  public void unbind() {
    SearchOrgActivity target = this.target;
    // A repeated unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views.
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
