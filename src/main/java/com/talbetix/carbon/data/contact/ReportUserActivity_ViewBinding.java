/*
 * Binds the report screen's views to the activity's fields and sends both the cancel and report
 * clicks to onViewClicked(View), which tells them apart by id; unbind reverses this. The
 * one-argument constructor searches from the window's decor view. txtTitleView holds the cancel
 * button and editContentView the report button; they are kept only so unbind can detach their
 * listeners.
 */
package com.talbetix.carbon.data.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ReportUserActivity_ViewBinding implements Unbinder {
  private ReportUserActivity target;

  private View txtTitleView;

  private View editContentView;

  public ReportUserActivity_ViewBinding(ReportUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportUserActivity_ViewBinding(final ReportUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if the id is missing
    // from the layout or the view has the wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    // DebouncingOnClickListener ignores clicks that follow another debounced click too quickly, so
    // one tap does not start two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    // The report button has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.click_report, "method 'onViewClicked'");
    editContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportUserActivity target = this.target;
    // Bindings can be cleared once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.editContent = null;
    target.recyList = null;

    // Removing the listeners drops their references to the activity held by the anonymous click
    // classes.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    editContentView.setOnClickListener(null);
    editContentView = null;
  }
}
