/*
 * Binds the list, empty-text and refresh views of a CollectEnterpriceFragment by id inside a given
 * root view, and clears them again on unbind. Each lookup throws if the id is missing or the view
 * has another type. unbind sets its target to null first, so a second call throws instead of
 * clearing twice.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class CollectEnterpriceFragment_ViewBinding implements Unbinder {
  private CollectEnterpriceFragment target;

  public CollectEnterpriceFragment_ViewBinding(CollectEnterpriceFragment target, View source) {
    this.target = target;

    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectEnterpriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.txtNodata = null;
    target.refreshlayout = null;
  }
}
