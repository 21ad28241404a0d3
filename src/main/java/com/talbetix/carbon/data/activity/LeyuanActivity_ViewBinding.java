/*
 * Binds the Leyuan screen's views by id into the activity's fields and sends taps on nine ids to
 * its onViewClicked. Each clickable view is kept in a field so that unbind can remove its
 * listener. unbind clears the activity's fields and those listeners, and refuses to run twice.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.WaterView;

public class LeyuanActivity_ViewBinding implements Unbinder {
  private LeyuanActivity target;

  /**
   * These fields are named after other views in some cases: the click_all view is kept in
   * txtNumView and the click_share view in bottomViewView.
   */
  private View tvLeftView;

  private View clickJfcjView;

  private View txtNumView;

  private View clickContactView;

  private View bottomViewView;

  private View clickJfscView;

  private View clickQiandaoView;

  private View clickZlhzView;

  private View clickCjqhView;

  public LeyuanActivity_ViewBinding(LeyuanActivity target) {
    // With no root given, the lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanActivity_ViewBinding(final LeyuanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.waterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'waterView'", WaterView.class);
    view = Utils.findRequiredView(source, R.id.click_all, "field 'clickAll' and method 'onViewClicked'");
    target.clickAll = Utils.castView(view, R.id.click_all, "field 'clickAll'", TextView.class);
    txtNumView = view;
    // DebouncingOnClickListener drops taps that come close on the heels of one already handled, so
    // one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_contact, "field 'clickContact' and method 'onViewClicked'");
    target.clickContact = Utils.castView(view, R.id.click_contact, "field 'clickContact'", TextView.class);
    clickContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ConstraintLayout.class);
    target.leyuanBg = Utils.findRequiredViewAsType(source, R.id.leyuan_bg, "field 'leyuanBg'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.click_share, "field 'clickShare' and method 'onViewClicked'");
    target.clickShare = Utils.castView(view, R.id.click_share, "field 'clickShare'", ConstraintLayout.class);
    bottomViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id and the ones below it get only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_jfsc, "method 'onViewClicked'");
    clickJfscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_qiandao, "method 'onViewClicked'");
    clickQiandaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_zlhz, "method 'onViewClicked'");
    clickZlhzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cjqh, "method 'onViewClicked'");
    clickCjqhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_jfcj, "method 'onViewClicked'");
    clickJfcjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeyuanActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNum = null;
    target.waterView = null;
    target.clickAll = null;
    target.clickContact = null;
    target.recyList = null;
    target.bottomView = null;
    target.leyuanBg = null;
    target.clickShare = null;

    // Removing the listeners drops their hold on the activity, since each one keeps a reference to
    // target.
    txtNumView.setOnClickListener(null);
    txtNumView = null;
    clickContactView.setOnClickListener(null);
    clickContactView = null;
    bottomViewView.setOnClickListener(null);
    bottomViewView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    clickJfscView.setOnClickListener(null);
    clickJfscView = null;
    clickQiandaoView.setOnClickListener(null);
    clickQiandaoView = null;
    clickZlhzView.setOnClickListener(null);
    clickZlhzView = null;
    clickCjqhView.setOnClickListener(null);
    clickCjqhView = null;
    clickJfcjView.setOnClickListener(null);
    clickJfcjView = null;
  }
}
