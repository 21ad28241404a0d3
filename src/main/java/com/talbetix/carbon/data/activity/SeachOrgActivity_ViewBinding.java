/*
 * Binds the organization search screen's views into the fields of SeachOrgActivity and sends
 * cancel-text clicks to its onViewClicked method; unbind clears both. Construct it after the
 * content view is set. ButterKnife's Utils throws if a required id is absent or has an unexpected
 * type.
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

public class SeachOrgActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which relies on that null to reject a repeated call.
   */
  private SeachOrgActivity target;

  private View clickCancelView;

  @UiThread
  public SeachOrgActivity_ViewBinding(SeachOrgActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachOrgActivity_ViewBinding(final SeachOrgActivity target, View source) {
    this.target = target;

    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    clickCancelView = view;
    // Rapid repeat clicks are dropped until the next main-thread frame, so onViewClicked runs once
    // per burst.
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
    SeachOrgActivity target = this.target;
    // Unbinding twice fails loudly instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.noRecult = null;

    // Detaching the listener releases the captured activity reference held by the anonymous class.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
