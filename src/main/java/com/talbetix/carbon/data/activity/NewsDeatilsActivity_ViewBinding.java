/*
 * Connects NewsDeatilsActivity's @BindView fields and its onViewClicked handler to views in a
 * layout, under ButterKnife's Unbinder contract. The constructor finds each required view in
 * source and casts it to the field type. It also attaches debouncing click listeners that forward
 * to target.onViewClicked, and keeps the three clickable views so unbind can detach them.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class NewsDeatilsActivity_ViewBinding implements Unbinder {
  private NewsDeatilsActivity target;

  private View clickFeeView;
  private View clickMoreView;
  private View clickCancelView;

  public NewsDeatilsActivity_ViewBinding(NewsDeatilsActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDeatilsActivity_ViewBinding(final NewsDeatilsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    target.feeTitle = Utils.findRequiredViewAsType(source, R.id.fee_title, "field 'feeTitle'", TextView.class);
    // The description string names the field and method for the error ButterKnife raises when the
    // view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.click_fee, "field 'clickFee' and method 'onViewClicked'");
    target.clickFee = Utils.castView(view, R.id.click_fee, "field 'clickFee'", TextView.class);
    clickFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_more, "field 'clickMore' and method 'onViewClicked'");
    target.clickMore = Utils.castView(view, R.id.click_more, "field 'clickMore'", ImageView.class);
    clickMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // click_cancel has no field in the activity; it is found only to route its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDeatilsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing anything makes a second unbind throw instead of running
    // twice.
    this.target = null;

    target.txtTitle = null;
    target.linWeb = null;
    target.feeTitle = null;
    target.clickFee = null;
    target.clickMore = null;

    clickFeeView.setOnClickListener(null);
    clickFeeView = null;
    clickMoreView.setOnClickListener(null);
    clickMoreView = null;
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
