/*
 * Binds videoRecy and sets a click listener on click_cancel that calls onViewClicked(View).
 * click_cancel has no matching field on the activity, so the view is kept only in videoRecyView
 * for unbind(). unbind() throws if it is called twice.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.media.VideoPlayRecyclerView;

public class MomentDetailsActivity_ViewBinding implements Unbinder {
  private MomentDetailsActivity target;

  /**
   * Despite its name, this holds the click_cancel view, not videoRecy.
   */
  private View videoRecyView;

  public MomentDetailsActivity_ViewBinding(MomentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentDetailsActivity_ViewBinding(final MomentDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.videoRecy = Utils.findRequiredViewAsType(source, R.id.video_recy, "field 'videoRecy'", VideoPlayRecyclerView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    videoRecyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MomentDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.videoRecy = null;

    // Removing the listener lets the view drop its reference to the unbound activity.
    videoRecyView.setOnClickListener(null);
    videoRecyView = null;
  }
}
