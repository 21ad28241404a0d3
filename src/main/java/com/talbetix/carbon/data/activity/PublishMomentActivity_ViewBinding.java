/*
 * Binds the four views of a PublishMomentActivity to its fields, sends clicks on the cancel and
 * commit views to its onViewClicked, and lets unbind clear all of it once.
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

public class PublishMomentActivity_ViewBinding implements Unbinder {
  private PublishMomentActivity target;

  private View clickCancelView;

  private View clickCommitView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set.
   */
  public PublishMomentActivity_ViewBinding(PublishMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent, naming the quoted field. The two clickable views are
   * kept in private fields so unbind can detach their debouncing listeners, which hold the target.
   */
  public PublishMomentActivity_ViewBinding(final PublishMomentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_commit, "field 'clickCommit' and method 'onViewClicked'");
    target.clickCommit = Utils.castView(view, R.id.click_commit, "field 'clickCommit'", TextView.class);
    clickCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishMomentActivity target = this.target;
    // target was nulled by the first call, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickCancel = null;
    target.clickCommit = null;
    target.edContent = null;
    target.recyList = null;

    // Removing the listeners drops their captured reference to the activity before the kept views
    // are released.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickCommitView.setOnClickListener(null);
    clickCommitView = null;
  }
}
