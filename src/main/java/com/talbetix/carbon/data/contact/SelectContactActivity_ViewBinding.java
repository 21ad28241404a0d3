/*
 * Binds the title, cancel button, search box, list and fast index view to the activity's fields,
 * and sends cancel clicks to the no-argument onViewClicked, which closes the screen. txtTitleView
 * holds the cancel button only so unbind can remove its listener. unbind nulls all five fields and
 * can run only once.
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
import com.talbetix.carbon.data.view.FastIndexView;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  private View txtTitleView;

  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // One lookup serves both the clickCancel field and the click binding; castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.fastIndexView = Utils.findRequiredViewAsType(source, R.id.fastIndexView, "field 'fastIndexView'", FastIndexView.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.search = null;
    target.recyList = null;
    target.fastIndexView = null;

    // Detaching the listener drops the anonymous click class's reference to the activity.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}
