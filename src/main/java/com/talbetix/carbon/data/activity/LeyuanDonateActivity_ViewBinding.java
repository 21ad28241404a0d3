/*
 * Connects the donate screen's views to LeyuanDonateActivity and disconnects them again. The
 * constructor looks up each view by id under the source view, which is the window's decor view
 * when only the activity is given. It stores each view in the activity's field and sends clicks on
 * click_cancel and tv_right to onViewClicked through a debouncing listener. unbind may run only
 * once; it nulls the activity's fields and detaches both listeners.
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

public class LeyuanDonateActivity_ViewBinding implements Unbinder {
  private LeyuanDonateActivity target;

  private View txtTitleView;

  private View tvRightView;

  public LeyuanDonateActivity_ViewBinding(LeyuanDonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanDonateActivity_ViewBinding(final LeyuanDonateActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The click_cancel view is looked up once and used both as the field value and as the click
    // target. txtTitleView keeps it so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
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
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
  }

  @Override
  public void unbind() {
    LeyuanDonateActivity target = this.target;
    // target marks whether the bindings are live. It is nulled on the first call, so a second call
    // throws here instead of calling setOnClickListener on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.txtNum = null;

    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
