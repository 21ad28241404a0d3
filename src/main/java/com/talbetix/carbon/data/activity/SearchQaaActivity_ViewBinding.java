/*
 * Binds SearchQaaActivity's annotated fields to views by id and forwards cancel-view clicks to
 * onViewClicked; unbind releases the fields and the listener. The single-argument constructor
 * starts the lookups from the window's decor view, so it only works after the activity's content
 * view has been set.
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

public class SearchQaaActivity_ViewBinding implements Unbinder {
  private SearchQaaActivity target;

  private View edContentView;

  public SearchQaaActivity_ViewBinding(SearchQaaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchQaaActivity_ViewBinding(final SearchQaaActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the layout lacks the id or the view cannot be
    // cast to the expected class.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    // Stored so that unbind can take the click listener off the cancel view again.
    edContentView = view;
    // Debounced, so a tap coming directly after a handled one is ignored and the cancel action
    // does not fire twice.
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
    SearchQaaActivity target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no references to its views.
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
