/*
 * Connects PublishDonateActivity to its layout. Each required view is looked up and assigned to
 * the matching field. The cancel, type, location and commit views get click listeners that all
 * forward to onViewClicked, which tells them apart by view id. unbind reverses this: it nulls the
 * fields and detaches the listeners, and it may run only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class PublishDonateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private PublishDonateActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View clickCancelView;

  private View clickTypeView;

  private View clickLocationView;

  private View clickCommitView;

  public PublishDonateActivity_ViewBinding(PublishDonateActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishDonateActivity_ViewBinding(final PublishDonateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, naming the field in the
    // message. A layout change therefore fails at bind time rather than later with a null field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops repeat clicks that arrive
    // before the current one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_location, "field 'clickLocation' and method 'onViewClicked'");
    target.clickLocation = Utils.castView(view, R.id.click_location, "field 'clickLocation'", TextView.class);
    clickLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_commit, "field 'clickCommit' and method 'onViewClicked'");
    target.clickCommit = Utils.castView(view, R.id.click_commit, "field 'clickCommit'", TextView.class);
    clickCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishDonateActivity target = this.target;
    // A second call fails fast instead of clearing the same bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.edName = null;
    target.clickType = null;
    target.clickLocation = null;
    target.edContent = null;
    target.imageList = null;
    target.clickCommit = null;

    // Removes each listener so the views no longer hold a reference to the activity after unbind.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
    clickLocationView.setOnClickListener(null);
    clickLocationView = null;
    clickCommitView.setOnClickListener(null);
    clickCommitView = null;
  }
}
