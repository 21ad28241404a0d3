/*
 * Binds the 16 view fields of CarbonCalculateActivity and routes clicks on five views to
 * onViewClicked: cancel, reason, type picker, save and share. These match the ids in the
 * activity's @OnClick list. The constructor keeps each clickable view in a field so that unbind
 * can detach its listener. unbind nulls every bound field and listener, and a second call throws
 * IllegalStateException.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class CarbonCalculateActivity_ViewBinding implements Unbinder {
  private CarbonCalculateActivity target;

  /**
   * Holds the click_cancel view for listener removal.
   */
  private View txtTitleView;

  /**
   * Holds the click_type view for listener removal.
   */
  private View clickTypeView;

  /**
   * Holds the txt_reason view for listener removal.
   */
  private View yearNumView;

  /**
   * Holds the click_save view for listener removal.
   */
  private View txtTabnumView;

  /**
   * Holds the click_share view for listener removal.
   */
  private View edTypeView;

  public CarbonCalculateActivity_ViewBinding(CarbonCalculateActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws, with the quoted
   * field text in the message, so the layout and the field types must stay in step.
   */
  public CarbonCalculateActivity_ViewBinding(final CarbonCalculateActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    // The debouncing listener drops a rapid repeat click, so, for example, a double tap on cancel
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.yearNum = Utils.findRequiredViewAsType(source, R.id.year_num, "field 'yearNum'", TextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_reason, "field 'txtReason' and method 'onViewClicked'");
    target.txtReason = Utils.castView(view, R.id.txt_reason, "field 'txtReason'", TextView.class);
    yearNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TextView.class);
    target.recyTab = Utils.findRequiredViewAsType(source, R.id.recy_tab, "field 'recyTab'", RecyclerView.class);
    target.txtTabnum = Utils.findRequiredViewAsType(source, R.id.txt_tabnum, "field 'txtTabnum'", TextView.class);
    // The view is cast to TableLayout, which getBitmap then accepts as a LinearLayout.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.click_save, "field 'clickSave' and method 'onViewClicked'");
    target.clickSave = Utils.castView(view, R.id.click_save, "field 'clickSave'", TextView.class);
    txtTabnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edType = Utils.findRequiredViewAsType(source, R.id.ed_type, "field 'edType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_share, "field 'clickShare' and method 'onViewClicked'");
    target.clickShare = Utils.castView(view, R.id.click_share, "field 'clickShare'", TextView.class);
    edTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarbonCalculateActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails here instead of on the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.txtNum = null;
    target.yearNum = null;
    target.recyList = null;
    target.txtReason = null;
    target.clickType = null;
    target.tabTitle = null;
    target.recyTab = null;
    target.txtTabnum = null;
    target.tablayout = null;
    target.clickSave = null;
    target.edType = null;
    target.clickShare = null;
    target.linBottom = null;

    // Clearing each listener lets the views stop holding the activity once unbind has run.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    yearNumView.setOnClickListener(null);
    yearNumView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
    txtTabnumView.setOnClickListener(null);
    txtTabnumView = null;
    edTypeView.setOnClickListener(null);
    edTypeView = null;
  }
}
