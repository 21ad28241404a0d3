/*
 * Connects MallExchangeActivity's annotated fields to views in its layout and routes taps on five
 * views to onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. For each clickable view it keeps the view in a field of its own and attaches a
 * DebouncingOnClickListener. unbind may run only once: it nulls the activity's fields and uses the
 * kept references to detach those listeners.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class MallExchangeActivity_ViewBinding implements Unbinder {
  private MallExchangeActivity target;

  /**
   * Kept only so that unbind can remove the click listeners; the activity's own fields may already
   * be null by then.
   */
  private View clickCancelView;
  private View clickAddAddressView;
  private View addressViewClickView;
  private View clickExchangeView;
  private View clickItemView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  public MallExchangeActivity_ViewBinding(MallExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallExchangeActivity_ViewBinding(final MallExchangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // Clickable views are found first and cast in a separate step, so the error text can name both
    // the field and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener drops further clicks until the main thread has run once more, so a
    // quick double tap on a button sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_add_address, "field 'clickAddAddress' and method 'onViewClicked'");
    target.clickAddAddress = Utils.castView(view, R.id.click_add_address, "field 'clickAddAddress'", TextView.class);
    clickAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtNamePhone = Utils.findRequiredViewAsType(source, R.id.txt_name_phone, "field 'txtNamePhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onViewClicked'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", ConstraintLayout.class);
    addressViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_exchange, "field 'clickExchange' and method 'onViewClicked'");
    target.clickExchange = Utils.castView(view, R.id.click_exchange, "field 'clickExchange'", TextView.class);
    clickExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivAddressRight = Utils.findRequiredViewAsType(source, R.id.iv_address_right, "field 'ivAddressRight'", ImageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.txtStats = Utils.findRequiredViewAsType(source, R.id.txt_stats, "field 'txtStats'", TextView.class);
    target.txtDeliverId = Utils.findRequiredViewAsType(source, R.id.txt_deliver_id, "field 'txtDeliverId'", TextView.class);
    target.txtPriceOrigin = Utils.findRequiredViewAsType(source, R.id.txt_price_origin, "field 'txtPriceOrigin'", TextView.class);
    target.txtPriceScore = Utils.findRequiredViewAsType(source, R.id.txt_price_score, "field 'txtPriceScore'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'scoreView'", LinearLayout.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    // click_item gets a listener but has no field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.click_item, "method 'onViewClicked'");
    clickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MallExchangeActivity target = this.target;
    // target is cleared before the fields, so a second call throws instead of running on an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its view hierarchy after unbinding.
    target.txtTitle = null;
    target.clickCancel = null;
    target.clickAddAddress = null;
    target.txtNamePhone = null;
    target.txtAddress = null;
    target.addressView = null;
    target.image = null;
    target.txtContent = null;
    target.txtScore = null;
    target.clickExchange = null;
    target.ivAddressRight = null;
    target.bottomView = null;
    target.txtStats = null;
    target.txtDeliverId = null;
    target.txtPriceOrigin = null;
    target.txtPriceScore = null;
    target.scoreView = null;
    target.txtPrice = null;

    // Removing the listeners drops the anonymous classes' references to the activity, and nulling
    // the kept views releases them as well.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickAddAddressView.setOnClickListener(null);
    clickAddAddressView = null;
    addressViewClickView.setOnClickListener(null);
    addressViewClickView = null;
    clickExchangeView.setOnClickListener(null);
    clickExchangeView = null;
    clickItemView.setOnClickListener(null);
    clickItemView = null;
  }
}
