/*
 * Connects `EnterpriceMyActivity`'s layout to its fields. It looks up 21 views by id, casts them
 * into the activity's fields, and routes the clicks of nine views to the single
 * `onViewClicked(View)` method, which has to tell them apart by id. The clickable views are also
 * kept in this object's own fields, so that `unbind` can detach their listeners. The constructors
 * do the binding, and `unbind` undoes it. `unbind` may run only once, and it leaves the activity's
 * view fields null.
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
import com.talbetix.carbon.data.view.CircleImageView;

/**
 * Binds EnterpriceMyActivity's views into its fields and wires its clickable views to
 * onViewClicked. Must be unbound once.
 */
public class EnterpriceMyActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after `unbind`. Its null state is what makes a second `unbind` throw.
   */
  private EnterpriceMyActivity target;
  /**
   * These fields keep the clickable views so that `unbind` can clear their listeners even after
   * the activity's own fields have been nulled.
   */
  private View view_click_cancel;
  private View view_tv_right;
  private View view_click_enterprice_employee;
  private View view_click_year;
  private View view_click_month;
  private View view_click_save;
  private View view_enterprice_head;
  private View view_click_approved;
  private View view_click_actual;

  /**
   * Binding against the decor view searches the activity's whole window for the ids.
   */
  public EnterpriceMyActivity_ViewBinding(EnterpriceMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriceMyActivity_ViewBinding(final EnterpriceMyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing from the layout,
    // so a layout change fails at binding time instead of later with a null field.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    view_click_cancel = view;
    // `DebouncingOnClickListener` drops clicks that come too close after one it has just handled,
    // so a double tap does not run `onViewClicked` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one step.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view_tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enterprice_head, "field 'enterpriceHead' and method 'onViewClicked'");
    target.enterpriceHead = Utils.castView(view, R.id.enterprice_head, "field 'enterpriceHead'", CircleImageView.class);
    view_enterprice_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtWebsites = Utils.findRequiredViewAsType(source, R.id.txt_websites, "field 'txtWebsites'", TextView.class);
    target.txtBref = Utils.findRequiredViewAsType(source, R.id.txt_bref, "field 'txtBref'", TextView.class);
    target.txtOrg = Utils.findRequiredViewAsType(source, R.id.txt_org, "field 'txtOrg'", TextView.class);
    target.edApproved = Utils.findRequiredViewAsType(source, R.id.ed_approved, "field 'edApproved'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_approved, "field 'clickApproved' and method 'onViewClicked'");
    target.clickApproved = Utils.castView(view, R.id.click_approved, "field 'clickApproved'", TextView.class);
    view_click_approved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edActual = Utils.findRequiredViewAsType(source, R.id.ed_actual, "field 'edActual'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_actual, "field 'clickActual' and method 'onViewClicked'");
    target.clickActual = Utils.castView(view, R.id.click_actual, "field 'clickActual'", TextView.class);
    view_click_actual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_save, "field 'clickSave' and method 'onViewClicked'");
    target.clickSave = Utils.castView(view, R.id.click_save, "field 'clickSave'", TextView.class);
    view_click_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_year, "field 'clickYear' and method 'onViewClicked'");
    target.clickYear = Utils.castView(view, R.id.click_year, "field 'clickYear'", TextView.class);
    view_click_year = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_month, "field 'clickMonth' and method 'onViewClicked'");
    target.clickMonth = Utils.castView(view, R.id.click_month, "field 'clickMonth'", TextView.class);
    view_click_month = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edC02 = Utils.findRequiredViewAsType(source, R.id.ed_c02, "field 'edC02'", EditText.class);
    target.edCh4 = Utils.findRequiredViewAsType(source, R.id.ed_ch4, "field 'edCh4'", EditText.class);
    // This view is only wired for clicks. It has no field on the activity, so it is kept only in
    // `view_click_enterprice_employee`.
    view = Utils.findRequiredView(source, R.id.click_enterprice_employee, "method 'onViewClicked'");
    view_click_enterprice_employee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriceMyActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so that even a partly finished unbind counts as done.
    this.target = null;

    // Nulling the activity's view fields means any later access fails fast rather than touching
    // views from a destroyed window.
    target.clickCancel = null;
    target.txtTitle = null;
    target.tvRight = null;
    target.txtName = null;
    target.enterpriceHead = null;
    target.txtPhone = null;
    target.txtEmail = null;
    target.txtLocation = null;
    target.txtWebsites = null;
    target.txtBref = null;
    target.txtOrg = null;
    target.edApproved = null;
    target.clickApproved = null;
    target.edActual = null;
    target.clickActual = null;
    target.clickSave = null;
    target.imageList = null;
    target.clickYear = null;
    target.clickMonth = null;
    target.edC02 = null;
    target.edCh4 = null;

    // Each listener holds a reference to the activity through `target`. Removing them ends that
    // link between the views and the activity.
    view_click_cancel.setOnClickListener(null);
    view_click_cancel = null;
    view_tv_right.setOnClickListener(null);
    view_tv_right = null;
    view_click_enterprice_employee.setOnClickListener(null);
    view_click_enterprice_employee = null;
    view_click_year.setOnClickListener(null);
    view_click_year = null;
    view_click_month.setOnClickListener(null);
    view_click_month = null;
    view_click_save.setOnClickListener(null);
    view_click_save = null;
    view_enterprice_head.setOnClickListener(null);
    view_enterprice_head = null;
    view_click_approved.setOnClickListener(null);
    view_click_approved = null;
    view_click_actual.setOnClickListener(null);
    view_click_actual = null;
  }
}
