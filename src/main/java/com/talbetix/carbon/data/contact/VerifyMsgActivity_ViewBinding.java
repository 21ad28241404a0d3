/*
 * Connects VerifyMsgActivity's annotated fields and click method to the views in its layout. The
 * constructor finds each required view by id and stores it in the activity's field. The cancel
 * icon and the right-hand text both send clicks to onViewClicked through debouncing listeners.
 * unbind undoes all of this exactly once.
 */
package com.talbetix.carbon.data.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class VerifyMsgActivity_ViewBinding implements Unbinder {
  private VerifyMsgActivity target;

  private View clickCancelView;
  private View tvRightView;

  public VerifyMsgActivity_ViewBinding(VerifyMsgActivity target) {
    // Binding to the window's decor view searches the whole activity layout for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyMsgActivity_ViewBinding(final VerifyMsgActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The description string only appears in the exception that is thrown when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener ignores a rapid second tap, so finish or the add-friend screen is
    // not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The same view is used for both the tvRight field and the click listener, which is why it is
    // kept in tvRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyMsgActivity target = this.target;
    // Clearing the target first makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.refreshlayout = null;
    target.recyList = null;
    target.txtNodata = null;

    // Removing the listeners drops their references to the activity held by the views.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
