/*
 * Binds MaterialActivity's annotated fields to its layout's views and routes clicks on the close
 * button, the right-hand text and the two mode toggles to onViewClicked. Each clickable view is
 * held in its own field so that unbind can detach its listener after nulling the activity's
 * fields. txtTitle, recyList and vp are bound without listeners.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  private View clickCancelView;

  private View tvRightView;

  private View clickMetalView;

  private View clickBuildingView;

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target) {
    // The one-argument form searches the window's decor view, so the content view has to be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialActivity_ViewBinding(final MaterialActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // Each required lookup fails with a message naming the field and method when the id is
    // missing, and castView checks the view's type before the assignment.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Each listener forwards to the single onViewClicked, which switches on the view id; the
    // debouncing base ignores clicks that arrive too soon after another.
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
    view = Utils.findRequiredView(source, R.id.click_metal, "field 'clickMetal' and method 'onViewClicked'");
    target.clickMetal = Utils.castView(view, R.id.click_metal, "field 'clickMetal'", TextView.class);
    clickMetalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_building, "field 'clickBuilding' and method 'onViewClicked'");
    target.clickBuilding = Utils.castView(view, R.id.click_building, "field 'clickBuilding'", TextView.class);
    clickBuildingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.clickMetal = null;
    target.clickBuilding = null;
    target.recyList = null;
    target.vp = null;

    // Removing the listeners from the kept views stops their anonymous classes from holding on to
    // the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickMetalView.setOnClickListener(null);
    clickMetalView = null;
    clickBuildingView.setOnClickListener(null);
    clickBuildingView = null;
  }
}
