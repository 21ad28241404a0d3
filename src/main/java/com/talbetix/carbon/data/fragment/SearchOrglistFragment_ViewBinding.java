/*
 * Binds SearchOrglistFragment's list and no-data views by id and sets both back to null on unbind,
 * which throws IllegalStateException if called a second time.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class SearchOrglistFragment_ViewBinding implements Unbinder {
  private SearchOrglistFragment target;

  public SearchOrglistFragment_ViewBinding(SearchOrglistFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from the layout or has another view class.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchOrglistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.txtNodata = null;
  }
}
