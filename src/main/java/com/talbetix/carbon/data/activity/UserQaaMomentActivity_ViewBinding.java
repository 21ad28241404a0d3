/*
 * Binds UserQaaMomentActivity's view fields to their layout ids and routes clicks on cancel and
 * both tabs to onViewClicked(View). unbind clears the fields and detaches the three listeners. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. A repeated unbind throws IllegalStateException.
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

public class UserQaaMomentActivity_ViewBinding implements Unbinder {
  private UserQaaMomentActivity target;

  private View txtTitleView;

  private View clickQaaView;

  private View clickMomentView;

  public UserQaaMomentActivity_ViewBinding(UserQaaMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserQaaMomentActivity_ViewBinding(final UserQaaMomentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // txtTitleView stores the click_cancel view so that unbind can detach its listener.
    txtTitleView = view;
    // The clicked view is passed on so the handler can branch on its id, and the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each tab view is kept in a field for unbind, and both tabs send clicks to the same handler
    // as cancel.
    view = Utils.findRequiredView(source, R.id.click_qaa, "field 'clickQaa' and method 'onViewClicked'");
    target.clickQaa = Utils.castView(view, R.id.click_qaa, "field 'clickQaa'", TextView.class);
    clickQaaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_moment, "field 'clickMoment' and method 'onViewClicked'");
    target.clickMoment = Utils.castView(view, R.id.click_moment, "field 'clickMoment'", TextView.class);
    clickMomentView = view;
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
    UserQaaMomentActivity target = this.target;
    // A null target means the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickQaa = null;
    target.clickMoment = null;
    target.vp = null;

    // Each of the three listeners is cleared so none of the views still refers to the activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickQaaView.setOnClickListener(null);
    clickQaaView = null;
    clickMomentView.setOnClickListener(null);
    clickMomentView = null;
  }
}
