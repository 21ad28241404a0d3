/*
 * Binds the views of a CarNumberListActivity layout into the activity's fields and sends clicks on
 * the cancel and add views to its onViewClicked method. The constructor looks up each required
 * view by id and casts it to the field's type. It keeps the two clickable views so that unbind can
 * remove their listeners later. unbind nulls every bound field and listener, and a second call
 * throws IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class CarNumberListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private CarNumberListActivity target;

  private View clickCancelView;

  /**
   * Holds the click_add view, not the list, so that unbind can clear its click listener.
   */
  private View recyListView;

  public CarNumberListActivity_ViewBinding(CarNumberListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarNumberListActivity_ViewBinding(final CarNumberListActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click, so onViewClicked is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_add, "field 'clickAdd' and method 'onViewClicked'");
    target.clickAdd = Utils.castView(view, R.id.click_add, "field 'clickAdd'", TextView.class);
    recyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CarNumberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still blocks a second
    // unbind.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.clickAdd = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    recyListView.setOnClickListener(null);
    recyListView = null;
  }
}
