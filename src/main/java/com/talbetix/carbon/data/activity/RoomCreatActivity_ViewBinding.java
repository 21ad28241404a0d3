/*
 * Connects a RoomCreatActivity to its layout by finding the title, the two edit fields and the
 * cancel and create views inside a source view, then storing them in the activity's fields. Clicks
 * on cancel and create both go to the activity's single onViewClicked(View), which tells them
 * apart by the view it is given. unbind clears everything that was set up and may be called only
 * once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class RoomCreatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value here means the bindings are
   * already gone.
   */
  private RoomCreatActivity target;

  /**
   * Kept separately because unbind nulls the activity's fields before it removes the click
   * listeners.
   */
  private View cancelClickView;

  private View creatClickView;

  public RoomCreatActivity_ViewBinding(RoomCreatActivity target) {
    // Searching from the window's decor view lets every id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  public RoomCreatActivity_ViewBinding(final RoomCreatActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    cancelClickView = view;
    // The debouncing listener drops quick repeated taps before they reach the handler, so one tap
    // cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_creat, "field 'clickCreat' and method 'onViewClicked'");
    target.clickCreat = Utils.castView(view, R.id.click_creat, "field 'clickCreat'", TextView.class);
    creatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomCreatActivity target = this.target;
    // A second unbind fails fast here instead of reaching the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.edName = null;
    target.edContent = null;
    target.clickCreat = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    creatClickView.setOnClickListener(null);
    creatClickView = null;
  }
}
