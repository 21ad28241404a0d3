/*
 * Binds QaaMomentFragment's five view fields by id from the inflated layout and sets them back to
 * null on unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QaaMomentFragment_ViewBinding implements Unbinder {
  private QaaMomentFragment target;

  public QaaMomentFragment_ViewBinding(QaaMomentFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the
    // requested class.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.momentList = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QaaMomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them later has to
    // check for null first.
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.momentList = null;
  }
}
