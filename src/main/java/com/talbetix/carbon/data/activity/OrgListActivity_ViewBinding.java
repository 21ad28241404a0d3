/*
 * Attaches OrgListActivity to its layout. The constructor stores the required RecyclerView and
 * ViewPager into the activity's fields. It also routes taps on the cancel and search views through
 * debouncing listeners to onViewClicked. unbind reverses all of this once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class OrgListActivity_ViewBinding implements Unbinder {
  private OrgListActivity target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View clickCancelView;
  private View clickSearchView;

  public OrgListActivity_ViewBinding(OrgListActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrgListActivity_ViewBinding(final OrgListActivity target, View source) {
    this.target = target;

    View view;
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    clickCancelView = view;
    // Both views share the activity's single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_search, "method 'onViewClicked'");
    clickSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgListActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.vp = null;

    // The listeners hold the activity through the final target parameter, so removing them frees
    // it from the views.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickSearchView.setOnClickListener(null);
    clickSearchView = null;
  }
}
