/*
 * Binds DonateReceiveActivity's views by id and attaches debounced click listeners to five of
 * them. Each listener forwards to onViewClicked, which tells them apart by view id. Every
 * clickable view is kept in a field of this binding so unbind can remove its listener:
 * txtTitleView holds click_cancel, txtNamePhoneView holds address_view, txtStatsView holds
 * click_receive and bottomViewView holds click_item. unbind undoes the constructor by nulling the
 * thirteen target fields and detaching all five listeners.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class DonateReceiveActivity_ViewBinding implements Unbinder {
  private DonateReceiveActivity target;

  private View txtTitleView;

  private View clickAddAddressView;

  private View txtNamePhoneView;

  private View txtStatsView;

  private View bottomViewView;

  /**
   * Uses the window decor view as the root for lookups, so the layout must already be inflated.
   */
  @UiThread
  public DonateReceiveActivity_ViewBinding(DonateReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookups throw, and the error names the
   * field from the description string. click_item is required even though the activity declares no
   * field for it, so the layout must still contain it.
   */
  @UiThread
  public DonateReceiveActivity_ViewBinding(final DonateReceiveActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // click_cancel is looked up once, stored in the target's field and also kept here as
    // txtTitleView for unbind.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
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
    target.txtNamePhone = Utils.findRequiredViewAsType(source, R.id.txt_name_phone, "field 'txtNamePhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onViewClicked'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", ConstraintLayout.class);
    txtNamePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", ImageView.class);
    target.txtStats = Utils.findRequiredViewAsType(source, R.id.txt_stats, "field 'txtStats'", TextView.class);
    target.txtDeliverId = Utils.findRequiredViewAsType(source, R.id.txt_deliver_id, "field 'txtDeliverId'", TextView.class);
    // doClick receives the clicked view, and onViewClicked reads its id rather than its label to
    // choose a branch.
    view = Utils.findRequiredView(source, R.id.click_receive, "field 'clickReceive' and method 'onViewClicked'");
    target.clickReceive = Utils.castView(view, R.id.click_receive, "field 'clickReceive'", TextView.class);
    txtStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    // click_item has no field. bottomViewView is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.click_item, "method 'onViewClicked'");
    bottomViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. The five listener
   * fields are non-null here because the constructor assigns all of them.
   */
  @Override
  @CallSuper
  public void unbind() {
    DonateReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickAddAddress = null;
    target.txtNamePhone = null;
    target.txtAddress = null;
    target.addressView = null;
    target.image = null;
    target.txtContent = null;
    target.rightView = null;
    target.txtStats = null;
    target.txtDeliverId = null;
    target.clickReceive = null;
    target.bottomView = null;

    // Each listener captures the activity, so detaching them removes that reference from views
    // that may still be held elsewhere.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickAddAddressView.setOnClickListener(null);
    clickAddAddressView = null;
    txtNamePhoneView.setOnClickListener(null);
    txtNamePhoneView = null;
    txtStatsView.setOnClickListener(null);
    txtStatsView = null;
    bottomViewView.setOnClickListener(null);
    bottomViewView = null;
  }
}
