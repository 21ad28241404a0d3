/*
 * Connects LottoryReceiveActivity's annotated view fields to the views found by id under a source
 * view, and routes clicks on four of those views to onViewClicked. The one-argument constructor
 * uses the activity window's decor view as the source. unbind clears the fields and listeners, and
 * can run only once, because a second call throws IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class LottoryReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared.
   */
  private LottoryReceiveActivity target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View clickCancelView;
  private View clickAddAddressView;
  private View addressViewView;
  private View clickReceiveView;

  public LottoryReceiveActivity_ViewBinding(LottoryReceiveActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set; each
    // required lookup throws IllegalStateException when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public LottoryReceiveActivity_ViewBinding(final LottoryReceiveActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Each clickable view is found once as a plain View, cast for its field, stored for unbind,
    // and given a listener; the description names both the field and the method, for the error
    // message.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_add_address, "field 'clickAddAddress' and method 'onViewClicked'");
    target.clickAddAddress = Utils.castView(view, R.id.click_add_address, "field 'clickAddAddress'", TextView.class);
    clickAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // together.
    target.txtNamePhone = Utils.findRequiredViewAsType(source, R.id.txt_name_phone, "field 'txtNamePhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onViewClicked'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", ConstraintLayout.class);
    addressViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward, "field 'txtReward'", TextView.class);
    target.clickItem = Utils.findRequiredViewAsType(source, R.id.click_item, "field 'clickItem'", LinearLayout.class);
    target.txtStats = Utils.findRequiredViewAsType(source, R.id.txt_stats, "field 'txtStats'", TextView.class);
    target.txtDeliverId = Utils.findRequiredViewAsType(source, R.id.txt_deliver_id, "field 'txtDeliverId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_receive, "field 'clickReceive' and method 'onViewClicked'");
    target.clickReceive = Utils.castView(view, R.id.click_receive, "field 'clickReceive'", TextView.class);
    clickReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LottoryReceiveActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the guard.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickAddAddress = null;
    target.txtNamePhone = null;
    target.txtAddress = null;
    target.rightView = null;
    target.addressView = null;
    target.txtName = null;
    target.txtReward = null;
    target.clickItem = null;
    target.txtStats = null;
    target.txtDeliverId = null;
    target.clickReceive = null;
    target.bottomView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickAddAddressView.setOnClickListener(null);
    clickAddAddressView = null;
    addressViewView.setOnClickListener(null);
    addressViewView = null;
    clickReceiveView.setOnClickListener(null);
    clickReceiveView = null;
  }
}
