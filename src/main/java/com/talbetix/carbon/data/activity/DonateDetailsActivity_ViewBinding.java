/*
 * Binds the views of a DonateDetailsActivity to its fields and routes two clicks to its
 * onViewClicked, then undoes both in unbind. The constructor finds each view by id in the source
 * view and keeps the two clickable views in fields of its own. unbind nulls every bound field on
 * the target and detaches both listeners. The target reference also serves as the flag that the
 * bindings are still live, so unbind can run only once and only after the constructor.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;
import com.stx.xhb.xbanner.XBanner;

public class DonateDetailsActivity_ViewBinding implements Unbinder {
  private DonateDetailsActivity target;

  private View clickCancelView;

  private View txtNameView;

  /**
   * Uses the activity's window decor view as the root for lookups, so the content view must
   * already be set or the required lookups fail.
   */
  @UiThread
  public DonateDetailsActivity_ViewBinding(DonateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException when the id is missing or the view has the
   * wrong type, and the error names the field or method from its description string. So the layout
   * must contain every id listed here.
   */
  @UiThread
  public DonateDetailsActivity_ViewBinding(final DonateDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // click_cancel is both a field and a click target. The raw view is kept in clickCancelView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debounced listener passes on the clicked view itself, so onViewClicked can tell
    // click_cancel from click_receive by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", AvatarView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    // click_receive has no field on the target, so txtNameView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.click_receive, "method 'onViewClicked'");
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reading and then clearing target first makes a second call throw, so fields that are already
   * cleared are never touched again.
   */
  @Override
  @CallSuper
  public void unbind() {
    DonateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.xbanner = null;
    target.head = null;
    target.txtNick = null;
    target.txtLocation = null;
    target.txtContent = null;
    target.txtTime = null;
    target.txtName = null;
    target.bottomView = null;

    // Each listener captures the target activity, so detaching them removes that reference from
    // views that may outlive this binding.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
  }
}
