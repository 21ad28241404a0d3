/*
 * Looks up each view of ScorebuyListActivity by id, assigns it to the activity's fields, and
 * routes clicks on the close icon to onViewClicked. unbind undoes both steps. The binding must be
 * created after the activity's layout is set, because a required view that is missing makes the
 * lookup fail. unbind may run only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ScorebuyListActivity_ViewBinding implements Unbinder {
  private ScorebuyListActivity target;

  private View clickCancelView;

  public ScorebuyListActivity_ViewBinding(ScorebuyListActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScorebuyListActivity_ViewBinding(final ScorebuyListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view is of
    // another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // Kept in its own field so unbind can still detach the click listener after target.clickCancel
    // has been nulled.
    clickCancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScorebuyListActivity target = this.target;
    // A second unbind throws here instead of running on with nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.footerHintText = null;
    target.refreshlayout = null;

    // Removes the listener so the view no longer holds the anonymous class, which refers to the
    // activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
