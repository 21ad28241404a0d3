/*
 * Binds AccountRemoveActivity's title text and cancel image to views found in a source view tree,
 * and sends clicks on the cancel and destroy views to the activity's onViewClicked. The
 * constructor must run before the activity uses those fields, and unbind clears them and detaches
 * both listeners. A second unbind throws IllegalStateException because the stored target is nulled
 * on the first call.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class AccountRemoveActivity_ViewBinding implements Unbinder {
  private AccountRemoveActivity target;

  private View clickCancelView;
  /**
   * The destroy view has no field on the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View clickDestroyView;

  public AccountRemoveActivity_ViewBinding(AccountRemoveActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRemoveActivity_ViewBinding(final AccountRemoveActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_destroy, "method 'onViewClicked'");
    clickDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountRemoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above instead of touching the
    // views again.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickDestroyView.setOnClickListener(null);
    clickDestroyView = null;
  }
}
