/*
 * Connects a RoomNumberActivity to its title, cancel view, member list and letter index, which it
 * looks up under a source view. Only the cancel view gets a click listener, and it calls the
 * activity's no-argument onViewClicked. unbind clears the four fields, detaches that one listener
 * and throws if it is called a second time.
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
import com.talbetix.carbon.data.view.FastIndexView;

public class RoomNumberActivity_ViewBinding implements Unbinder {
  private RoomNumberActivity target;

  /**
   * The only view with a listener here, so it is the only one unbind has to detach.
   */
  private View cancelClickView;

  public RoomNumberActivity_ViewBinding(RoomNumberActivity target) {
    // Every lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RoomNumberActivity_ViewBinding(final RoomNumberActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, since the activity has only one clickable view and needs
        // no view to tell clicks apart.
        target.onViewClicked();
      }
    });
    // The list and the index view are just stored; the activity attaches their own listeners and
    // adapters itself.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.fastIndexView = Utils.findRequiredViewAsType(source, R.id.fastIndexView, "field 'fastIndexView'", FastIndexView.class);
  }

  @Override
  public void unbind() {
    RoomNumberActivity target = this.target;
    // A repeated unbind throws here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.fastIndexView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
