/*
 * Connects LeyuanTaskListActivity's annotated fields to views in its layout and sends taps on the
 * close button to onViewClicked. unbind later reverses both steps. Each lookup throws if a
 * required view id is missing, and the message names the field. The one-argument constructor binds
 * against the activity window's decor view. unbind can run only once, because target is cleared
 * first and a second call finds it null.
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

public class LeyuanTaskListActivity_ViewBinding implements Unbinder {
  private LeyuanTaskListActivity target;

  private View clickCancelView;

  public LeyuanTaskListActivity_ViewBinding(LeyuanTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanTaskListActivity_ViewBinding(final LeyuanTaskListActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener ignores taps that come in rapid succession, so finish is requested
    // only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeyuanTaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;

    // The view is kept in its own field so its listener can be detached here after the activity's
    // fields are nulled.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
