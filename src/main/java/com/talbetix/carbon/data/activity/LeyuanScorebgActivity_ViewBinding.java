/*
 * Connects the background picker's views to LeyuanScorebgActivity. It fills txtTitle, clickCancel
 * and recyList from the source view and sends clicks on click_cancel and click_sure to
 * onViewClicked through debouncing listeners. unbind undoes this once and throws if called again.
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

public class LeyuanScorebgActivity_ViewBinding implements Unbinder {
  private LeyuanScorebgActivity target;

  private View txtTitleView;

  private View recyListView;

  public LeyuanScorebgActivity_ViewBinding(LeyuanScorebgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanScorebgActivity_ViewBinding(final LeyuanScorebgActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // txtTitleView holds the click_cancel view, kept only so that unbind can remove its listener.
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_sure, "method 'onViewClicked'");
    // click_sure has no field in the activity; recyListView holds it so that unbind can remove its
    // listener.
    recyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeyuanScorebgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;

    // Both listeners call the activity's onViewClicked, so detaching them drops the views'
    // references to the activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    recyListView.setOnClickListener(null);
    recyListView = null;
  }
}
