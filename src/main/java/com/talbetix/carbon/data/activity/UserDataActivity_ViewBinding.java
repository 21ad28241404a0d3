/*
 * Links UserDataActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the six clickable views to onViewClicked. Each required lookup fails with the given
 * field description if the id is missing or the view has the wrong type. It keeps its own
 * references to the clicked views so that unbind can detach their listeners. unbind clears both
 * the activity's fields and these references, and a second call throws.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.CircleImageView;

public class UserDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private UserDataActivity target;

  /**
   * Held only so unbind can remove the click listener from each clickable view.
   */
  private View clickCancelView;
  private View userheadView;
  private View linNicknameView;
  private View linGenderView;
  private View linEnterpriceView;
  private View linOrgView;

  public UserDataActivity_ViewBinding(UserDataActivity activity) {
    // Given only the activity, lookups search its window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // txtTitle, usernick, usergender, userenterprice and txtOrg are looked up and cast in one step
    // because they have no click handler.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Clickable views are found first and then cast, so the same View can be stored in the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener filters quick repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userhead, "field 'userhead' and method 'onViewClicked'");
    target.userhead = Utils.castView(view, R.id.userhead, "field 'userhead'", CircleImageView.class);
    userheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usernick = Utils.findRequiredViewAsType(source, R.id.usernick, "field 'usernick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_nickname, "field 'linNickname' and method 'onViewClicked'");
    target.linNickname = Utils.castView(view, R.id.lin_nickname, "field 'linNickname'", LinearLayout.class);
    linNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usergender = Utils.findRequiredViewAsType(source, R.id.usergender, "field 'usergender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_gender, "field 'linGender' and method 'onViewClicked'");
    target.linGender = Utils.castView(view, R.id.lin_gender, "field 'linGender'", LinearLayout.class);
    linGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userenterprice = Utils.findRequiredViewAsType(source, R.id.userenterprice, "field 'userenterprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_enterprice, "field 'linEnterprice' and method 'onViewClicked'");
    target.linEnterprice = Utils.castView(view, R.id.lin_enterprice, "field 'linEnterprice'", LinearLayout.class);
    linEnterpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtOrg = Utils.findRequiredViewAsType(source, R.id.txt_org, "field 'txtOrg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_org, "field 'linOrg' and method 'onViewClicked'");
    target.linOrg = Utils.castView(view, R.id.lin_org, "field 'linOrg'", LinearLayout.class);
    linOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // target is read and then nulled, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets go of the views the activity held, so it no longer refers to the
    // hierarchy after unbinding.
    target.txtTitle = null;
    target.clickCancel = null;
    target.userhead = null;
    target.usernick = null;
    target.linNickname = null;
    target.usergender = null;
    target.linGender = null;
    target.userenterprice = null;
    target.linEnterprice = null;
    target.txtOrg = null;
    target.linOrg = null;

    // Listeners are removed because each one captures target and would otherwise keep calling
    // onViewClicked.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    userheadView.setOnClickListener(null);
    userheadView = null;
    linNicknameView.setOnClickListener(null);
    linNicknameView = null;
    linGenderView.setOnClickListener(null);
    linGenderView = null;
    linEnterpriceView.setOnClickListener(null);
    linEnterpriceView = null;
    linOrgView.setOnClickListener(null);
    linOrgView = null;
  }
}
