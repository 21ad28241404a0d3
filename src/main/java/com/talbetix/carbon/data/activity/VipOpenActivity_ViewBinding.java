/*
 * Connects VipOpenActivity's four view fields to the layout and sends taps on the cancel and open
 * buttons to onViewClicked. unbind undoes all of this.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class VipOpenActivity_ViewBinding implements Unbinder {
  private VipOpenActivity target;

  /**
   * Holds the cancel button view so that unbind can remove its click listener.
   */
  private View txtTitleView;

  /**
   * Holds the open-VIP button view, kept for the same reason.
   */
  private View txtVipTimeView;

  public VipOpenActivity_ViewBinding(VipOpenActivity target) {
    // When no root view is given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VipOpenActivity_ViewBinding(final VipOpenActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtVipTime = Utils.findRequiredViewAsType(source, R.id.txt_vip_time, "field 'txtVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_open_vip, "field 'clickOpenVip' and method 'onViewClicked'");
    target.clickOpenVip = Utils.castView(view, R.id.click_open_vip, "field 'clickOpenVip'", TextView.class);
    txtVipTimeView = view;
    // Both buttons forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VipOpenActivity target = this.target;
    // A second unbind fails at once instead of clearing fields on an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.txtVipTime = null;
    target.clickOpenVip = null;

    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    txtVipTimeView.setOnClickListener(null);
    txtVipTimeView = null;
  }
}
