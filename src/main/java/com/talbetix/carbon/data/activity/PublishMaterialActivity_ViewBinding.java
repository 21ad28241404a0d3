/*
 * Wires the views of a PublishMaterialActivity layout into that activity's fields, and sends
 * clicks on nine of them to its single onViewClicked method, which tells them apart by view id.
 * The constructor looks up each view under a root view and casts it to the field's type. For each
 * clickable view it also keeps the view in a private field here, so that unbind can later detach
 * its listener. unbind reverses all of this in one pass and may run only once per binding.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class PublishMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and also serves as the flag that shows whether the bindings are still live.
   */
  private PublishMaterialActivity target;

  /**
   * Each View field below keeps one clickable view so unbind can remove the listener it was given,
   * even after the activity's own field has been nulled.
   */
  private View clickCancelView;

  private View clickClassView;

  private View clickTypeView;

  private View clickImageView;

  private View clickCommitView;

  private View clickOpenVipView;

  private View clickNameView;

  private View tvRightView;

  private View clickLocationView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public PublishMaterialActivity_ViewBinding(PublishMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id makes ButterKnife throw an IllegalStateException
   * whose message carries the quoted field description, so a layout that drops one of these ids
   * fails at bind time rather than later through a null field.
   */
  public PublishMaterialActivity_ViewBinding(final PublishMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // For clickable views the plain View is fetched first and cast separately, because that same
    // object is kept below and given a listener.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked. It
    // captures the final target, which is why unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_class, "field 'clickClass' and method 'onViewClicked'");
    target.clickClass = Utils.castView(view, R.id.click_class, "field 'clickClass'", TextView.class);
    clickClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These edit fields get no listener, so none of them has an entry among the kept View fields.
    target.edFactory = Utils.findRequiredViewAsType(source, R.id.ed_factory, "field 'edFactory'", EditText.class);
    target.edCo2 = Utils.findRequiredViewAsType(source, R.id.ed_co2, "field 'edCo2'", EditText.class);
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'edPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_image, "field 'clickImage' and method 'onViewClicked'");
    target.clickImage = Utils.castView(view, R.id.click_image, "field 'clickImage'", ImageView.class);
    clickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_commit, "field 'clickCommit' and method 'onViewClicked'");
    target.clickCommit = Utils.castView(view, R.id.click_commit, "field 'clickCommit'", TextView.class);
    clickCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vipNum is bound by type only and gets no click handler, unlike clickOpenVip next to it.
    target.vipNum = Utils.findRequiredViewAsType(source, R.id.vip_num, "field 'vipNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_open_vip, "field 'clickOpenVip' and method 'onViewClicked'");
    target.clickOpenVip = Utils.castView(view, R.id.click_open_vip, "field 'clickOpenVip'", TextView.class);
    clickOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_name, "field 'clickName' and method 'onViewClicked'");
    target.clickName = Utils.castView(view, R.id.click_name, "field 'clickName'", TextView.class);
    clickNameView = view;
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
    view = Utils.findRequiredView(source, R.id.click_location, "field 'clickLocation' and method 'onViewClicked'");
    target.clickLocation = Utils.castView(view, R.id.click_location, "field 'clickLocation'", TextView.class);
    clickLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edLocation is bound last and has no listener, so unbind has nothing to detach for it.
    target.edLocation = Utils.findRequiredViewAsType(source, R.id.ed_location, "field 'edLocation'", EditText.class);
  }

  @Override
  public void unbind() {
    PublishMaterialActivity target = this.target;
    // target is nulled right after this check, so a second unbind call fails fast with the
    // exception instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references into the layout, and any later use of these
    // fields in the activity hits a NullPointerException.
    target.txtTitle = null;
    target.clickCancel = null;
    target.clickClass = null;
    target.clickType = null;
    target.edFactory = null;
    target.edCo2 = null;
    target.edPrice = null;
    target.clickImage = null;
    target.clickCommit = null;
    target.vipNum = null;
    target.clickOpenVip = null;
    target.clickName = null;
    target.tvRight = null;
    target.clickLocation = null;
    target.edLocation = null;

    // Detaching each listener drops its captured reference to the activity. Nulling the kept view
    // afterwards leaves this binding holding nothing either.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickClassView.setOnClickListener(null);
    clickClassView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
    clickImageView.setOnClickListener(null);
    clickImageView = null;
    clickCommitView.setOnClickListener(null);
    clickCommitView = null;
    clickOpenVipView.setOnClickListener(null);
    clickOpenVipView = null;
    clickNameView.setOnClickListener(null);
    clickNameView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickLocationView.setOnClickListener(null);
    clickLocationView = null;
  }
}
