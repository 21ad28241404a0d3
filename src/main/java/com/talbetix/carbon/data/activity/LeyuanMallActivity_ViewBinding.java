/*
 * Connects the mall screen's views to LeyuanMallActivity and disconnects them again. The
 * constructor finds each view by id under the source view, which defaults to the window's decor
 * view, and fills the activity's fields. It sends clicks on click_cancel, tv_right and click_buy
 * to onViewClicked through debouncing listeners. unbind clears those fields and listeners and may
 * be called only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeyuanMallActivity_ViewBinding implements Unbinder {
  private LeyuanMallActivity target;

  private View clickCancelView;

  private View tvRightView;

  private View txtScoreView;

  public LeyuanMallActivity_ViewBinding(LeyuanMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanMallActivity_ViewBinding(final LeyuanMallActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    // click_buy has no field in the activity; it is bound only for its click. txtScoreView keeps
    // the view so that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.click_buy, "method 'onViewClicked'");
    txtScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeyuanMallActivity target = this.target;
    // target is nulled on the first call, so a second call throws instead of touching the view
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.txtScore = null;

    // Each listener calls the activity's onViewClicked, so removing the listeners drops the views'
    // references to the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    txtScoreView.setOnClickListener(null);
    txtScoreView = null;
  }
}
