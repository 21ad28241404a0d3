/*
 * Binds UserPayNewsActivity's view fields to their layout ids, links the cancel button to
 * onViewClicked, and reverses both in unbind. The one-argument constructor looks views up from the
 * window's decor view, so it needs the content view to be set already. A second unbind throws
 * IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class UserPayNewsActivity_ViewBinding implements Unbinder {
  private UserPayNewsActivity target;

  private View txtTitleView;

  public UserPayNewsActivity_ViewBinding(UserPayNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPayNewsActivity_ViewBinding(final UserPayNewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // txtTitleView holds the click_cancel view so that unbind can remove its listener.
    txtTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so finish runs only once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    UserPayNewsActivity target = this.target;
    // A null target means these bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.refreshlayout = null;
    target.txtNodata = null;

    // The listener is detached so the view no longer refers to the activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}
