/*
 * Connects a RoomDetailActivity to its views: it looks up the title, name and content text views
 * and the cancel and open views, and routes clicks on cancel and open to the activity's
 * onViewClicked(View). unbind clears the fields, removes both listeners and throws if it is called
 * again.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private RoomDetailActivity target;

  /**
   * Kept so unbind can detach this listener after the activity's own clickCancel field has been
   * cleared.
   */
  private View cancelClickView;

  private View openClickView;

  public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_open, "field 'clickOpen' and method 'onViewClicked'");
    target.clickOpen = Utils.castView(view, R.id.click_open, "field 'clickOpen'", TextView.class);
    openClickView = view;
    // Open and cancel share one handler, and the activity switches on the view's id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomDetailActivity target = this.target;
    // Stops a second unbind before it can touch views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.txtName = null;
    target.txtContent = null;
    target.clickOpen = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    openClickView.setOnClickListener(null);
    openClickView = null;
  }
}
