/*
 * Binds UserPublishActivity's view fields to their layout ids and routes clicks on three views
 * (cancel and the two tabs) to the shared onViewClicked(View). unbind clears the fields and
 * detaches the three listeners. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. unbind can run once; a second call throws
 * IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class UserPublishActivity_ViewBinding implements Unbinder {
  private UserPublishActivity target;

  private View txtTitleView;

  private View clickDemandView;

  private View clickMarketView;

  public UserPublishActivity_ViewBinding(UserPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPublishActivity_ViewBinding(final UserPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // names the field in the message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // txtTitleView stores the click_cancel view so that unbind can remove its listener.
    txtTitleView = view;
    // The clicked view is passed on so onViewClicked can branch on its id; the debouncing listener
    // ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each tab view is kept in its own field for the same reason as the cancel view, and both tabs
    // send clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.click_demand, "field 'clickDemand' and method 'onViewClicked'");
    target.clickDemand = Utils.castView(view, R.id.click_demand, "field 'clickDemand'", TextView.class);
    clickDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_market, "field 'clickMarket' and method 'onViewClicked'");
    target.clickMarket = Utils.castView(view, R.id.click_market, "field 'clickMarket'", TextView.class);
    clickMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserPublishActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickDemand = null;
    target.clickMarket = null;
    target.vp = null;

    // Each of the three listeners is removed so none of the views keeps a reference to the
    // activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickDemandView.setOnClickListener(null);
    clickDemandView = null;
    clickMarketView.setOnClickListener(null);
    clickMarketView = null;
  }
}
