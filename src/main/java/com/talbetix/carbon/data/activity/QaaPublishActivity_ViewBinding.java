/*
 * Binds the publish screen's two clickable views and two input views to the activity's fields.
 * Both clickable views forward debounced clicks to onViewClicked, and unbind clears the fields and
 * detaches the listeners.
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

public class QaaPublishActivity_ViewBinding implements Unbinder {
  private QaaPublishActivity target;

  private View clickCancelView;
  private View clickCommitView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public QaaPublishActivity_ViewBinding(QaaPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id is required. A missing view or wrong type throws instead of leaving a field null.
   */
  public QaaPublishActivity_ViewBinding(final QaaPublishActivity target, View source) {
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
    QaaPublishActivity target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickCancel = null;
    target.clickCommit = null;
    target.edContent = null;
    target.recyList = null;

    // Listeners are removed after the activity fields are cleared, using the views this binding
    // stored itself.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickCommitView.setOnClickListener(null);
    clickCommitView = null;
  }
}
