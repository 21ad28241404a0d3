/*
 * Wires ContactPhoneActivity's view fields and its close button. The constructor looks up each
 * view by id in the source view and assigns it to the activity, and unbind undoes this. The
 * one-argument constructor uses the window's decor view as the source, so the activity's layout
 * must already be set.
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

public class ContactPhoneActivity_ViewBinding implements Unbinder {
  private ContactPhoneActivity target;

  /**
   * Kept so that unbind can take the click listener off the close button.
   */
  private View viewClicked;

  public ContactPhoneActivity_ViewBinding(ContactPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactPhoneActivity_ViewBinding(final ContactPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is missing or the view has the wrong
    // type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    viewClicked = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the view to onViewClicked,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.fastIndexView = Utils.findRequiredViewAsType(source, R.id.fastIndexView, "field 'fastIndexView'", FastIndexView.class);
  }

  @Override
  public void unbind() {
    ContactPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.fastIndexView = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
