/*
 * Connects BuyScoreActivity's annotated view fields to the views in its layout and routes clicks
 * on the cancel, record and buy views to onViewClicked. The one-argument constructor binds against
 * the window's decor view. The two-argument one looks each view up by id, failing if it is missing
 * or of the wrong type, and keeps the clickable views so unbind can detach their listeners. unbind
 * clears the activity's fields and listeners and may run only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class BuyScoreActivity_ViewBinding implements Unbinder {
  private BuyScoreActivity target;

  private View clickCancelView;

  private View tvRightView;

  private View clickBuyView;

  @UiThread
  public BuyScoreActivity_ViewBinding(BuyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyScoreActivity_ViewBinding(final BuyScoreActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // A required lookup: a missing id throws with a message naming the field and method, and only
    // then does the cast check the view type.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive right after one is handled, so a
    // quick double tap on buy sends one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets no listener, so only the three clickable views are kept for unbind.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_buy, "field 'clickBuy' and method 'onViewClicked'");
    target.clickBuy = Utils.castView(view, R.id.click_buy, "field 'clickBuy'", TextView.class);
    clickBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyScoreActivity target = this.target;
    // A second unbind throws, because target is cleared to mark the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.recyList = null;
    target.clickBuy = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // handlers.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickBuyView.setOnClickListener(null);
    clickBuyView = null;
  }
}
