/*
 * Connects the order screen's views to `MaterialOrderActivity`'s fields by id. The cancel icon and
 * the four tab labels all route their clicks to `onViewClicked`, and `unbind` undoes all of it
 * exactly once.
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

/**
 * Binds the order screen's views by id. Cancel and the four tab labels all call onViewClicked.
 */
public class MaterialOrderActivity_ViewBinding implements Unbinder {
  private MaterialOrderActivity target;

  /**
   * Holds the five clickable views, so that `unbind` can clear their listeners after the
   * activity's fields are nulled.
   */
  private View[] clicks;

  public MaterialOrderActivity_ViewBinding(MaterialOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialOrderActivity_ViewBinding(final MaterialOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, so a broken layout fails while
    // binding.
    target.clickCancel = Utils.findRequiredViewAsType(source, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txt_all, "field 'txtAll'", TextView.class);
    target.txtReserve = Utils.findRequiredViewAsType(source, R.id.txt_reserve, "field 'txtReserve'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
    target.txtRefuse = Utils.findRequiredViewAsType(source, R.id.txt_refuse, "field 'txtRefuse'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The click handler is the same for every view, so `onViewClicked` has to distinguish the
    // views by id.
    clicks = new View[]{target.clickCancel, target.txtAll, target.txtReserve, target.txtSure, target.txtRefuse};
    for (View view : clicks) {
      // The debouncing listener ignores a click that follows one it has just handled too closely.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MaterialOrderActivity target = this.target;
    // A second `unbind` throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed before the field references are dropped, so the views no longer
    // hold on to the activity.
    for (View view : clicks) {
      view.setOnClickListener(null);
    }
    clicks = null;
    target.clickCancel = null;
    target.txtTitle = null;
    target.txtAll = null;
    target.txtReserve = null;
    target.txtSure = null;
    target.txtRefuse = null;
    target.vp = null;
  }
}
