/*
 * Connects CarNumberAddActivity's annotated view fields to the views in its layout and routes
 * clicks on the cancel, add and right-hand views to onViewClicked. The one-argument constructor
 * binds against the window's decor view, and the other looks up each required view by id and type,
 * failing on a missing or mistyped view. The clickable views are kept so that unbind can remove
 * their listeners after it clears the activity's fields; a second unbind throws.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class CarNumberAddActivity_ViewBinding implements Unbinder {
  private CarNumberAddActivity target;

  private View clickCancelView;

  private View clickAddView;

  private View tvRightView;

  @UiThread
  public CarNumberAddActivity_ViewBinding(CarNumberAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarNumberAddActivity_ViewBinding(final CarNumberAddActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive right after one is handled, so a
    // double tap on add or delete sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no listener, so only the three clickable views are kept for unbind.
    target.edCarnumber = Utils.findRequiredViewAsType(source, R.id.ed_carnumber, "field 'edCarnumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_add, "field 'clickAdd' and method 'onViewClicked'");
    target.clickAdd = Utils.castView(view, R.id.click_add, "field 'clickAdd'", TextView.class);
    clickAddView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CarNumberAddActivity target = this.target;
    // target doubles as the bound flag: once it is cleared, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.edCarnumber = null;
    target.clickAdd = null;
    target.tvRight = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // handlers.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickAddView.setOnClickListener(null);
    clickAddView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
