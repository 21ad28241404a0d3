/*
 * Connects AddUpdateAddressActivity's eleven view fields to views found in a source tree. Clicks
 * on click_cancel, txt_dq, click_location and save_address go to the activity's onViewClicked,
 * matching the ids its switch handles. Each clickable view is also held here so unbind can detach
 * its listener after clearing the activity's fields. A second unbind throws IllegalStateException
 * because target is nulled first.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class AddUpdateAddressActivity_ViewBinding implements Unbinder {
  private AddUpdateAddressActivity target;

  /**
   * These four views are the only ones given click listeners; keeping them lets unbind remove
   * those listeners.
   */
  private View clickCancelView;
  private View txtDqView;
  private View clickLocationView;
  private View saveAddressView;

  public AddUpdateAddressActivity_ViewBinding(AddUpdateAddressActivity target) {
    // The decor view is the search root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddUpdateAddressActivity_ViewBinding(final AddUpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with the quoted description, so the layout must
    // contain every bound id.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Butter Knife's debouncing listener drops a second click on any debounced view in the same
    // frame, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // txt_dq is both a field and a click target, and its clicks open the region picker in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_dq, "field 'txtDq' and method 'onViewClicked'");
    target.txtDq = Utils.castView(view, R.id.txt_dq, "field 'txtDq'", TextView.class);
    txtDqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_location, "field 'clickLocation' and method 'onViewClicked'");
    target.clickLocation = Utils.castView(view, R.id.click_location, "field 'clickLocation'", TextView.class);
    clickLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.save_address, "field 'saveAddress' and method 'onViewClicked'");
    target.saveAddress = Utils.castView(view, R.id.save_address, "field 'saveAddress'", TextView.class);
    saveAddressView = view;
    // The save click runs validation and sends the request through the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddUpdateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeat unbind into the exception above.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.editName = null;
    target.editPhone = null;
    target.txtDq = null;
    target.location = null;
    target.clickLocation = null;
    target.editAddress = null;
    target.switchDefault = null;
    target.saveAddress = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    txtDqView.setOnClickListener(null);
    txtDqView = null;
    clickLocationView.setOnClickListener(null);
    clickLocationView = null;
    saveAddressView.setOnClickListener(null);
    saveAddressView = null;
  }
}
