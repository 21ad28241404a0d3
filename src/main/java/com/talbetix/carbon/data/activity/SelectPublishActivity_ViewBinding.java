/*
 * Connects SelectPublishActivity's title and its four clickable views to fields by id, searched
 * from the decor view or from a given root. Each clickable view gets its own debouncing listener,
 * and all four pass the clicked view to the same onViewClicked, which chooses the action by id.
 * Every clickable view is also kept in its own field so unbind can remove its listener. unbind
 * clears the five view fields and the four listeners, and it throws if bindings were already
 * cleared.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class SelectPublishActivity_ViewBinding implements Unbinder {
  private SelectPublishActivity target;

  private View clickCancelView;

  private View clickCarbonView;

  private View clickLvdianView;

  private View clickCarbonsView;

  public SelectPublishActivity_ViewBinding(SelectPublishActivity target) {
    // With no root given, the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPublishActivity_ViewBinding(final SelectPublishActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    // The cancel view is bound as an ImageView, unlike the three TextView options.
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // Each clickable view is kept here so unbind can remove its listener.
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_carbon, "field 'clickCarbon' and method 'onViewClicked'");
    target.clickCarbon = Utils.castView(view, R.id.click_carbon, "field 'clickCarbon'", TextView.class);
    clickCarbonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_lvdian, "field 'clickLvdian' and method 'onViewClicked'");
    target.clickLvdian = Utils.castView(view, R.id.click_lvdian, "field 'clickLvdian'", TextView.class);
    clickLvdianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_carbons, "field 'clickCarbons' and method 'onViewClicked'");
    target.clickCarbons = Utils.castView(view, R.id.click_carbons, "field 'clickCarbons'", TextView.class);
    clickCarbonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPublishActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickCarbon = null;
    target.clickLvdian = null;
    target.clickCarbons = null;

    // Each listener is removed before its field is cleared.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickCarbonView.setOnClickListener(null);
    clickCarbonView = null;
    clickLvdianView.setOnClickListener(null);
    clickLvdianView = null;
    clickCarbonsView.setOnClickListener(null);
    clickCarbonsView = null;
  }
}
