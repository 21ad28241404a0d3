/*
 * Binds the Q&A search screen's views into the fields of SeachQaaActivity and wires the cancel
 * text to its onViewClicked method; unbind reverses this. Construct it once the content view
 * exists. Each lookup is required, and ButterKnife's Utils throws on a missing id or a wrong view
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

public class SeachQaaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private SeachQaaActivity target;

  private View clickCancelView;

  @UiThread
  public SeachQaaActivity_ViewBinding(SeachQaaActivity target) {
    // Uses the decor view as root, so lookups span the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachQaaActivity_ViewBinding(final SeachQaaActivity target, View source) {
    this.target = target;

    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    clickCancelView = view;
    // Debouncing means a double tap on cancel calls onViewClicked only once.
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
    SeachQaaActivity target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.noRecult = null;

    // Clearing the listener lets the activity be released, since the anonymous listener captures
    // it.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
