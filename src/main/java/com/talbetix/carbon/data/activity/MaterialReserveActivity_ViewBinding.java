/*
 * Connects MaterialReserveActivity's layout views to its fields and sends clicks on seven of them
 * to its single onViewClicked(View) handler. The constructor finds each view by id in the source
 * tree, casts it to the field's type and stores it on the target. It also keeps each clickable
 * view in a field of its own. unbind() clears every target field and removes those seven
 * listeners, and it may run only once per binding.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.data.view.CircleImageView;
import com.talbetix.carbon.data.view.MyAddSubView;

public class MaterialReserveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private MaterialReserveActivity target;

  /**
   * The seven View fields keep only the clickable views so that unbind() can remove their
   * listeners. Their names do not match what they hold: this one holds the click_cancel view.
   */
  private View txtTitleView;

  private View imageView;

  private View numCo2View;

  private View clickRecerveView;

  private View txtReasonView;

  private View reverseViewView;

  private View clickRefuseView;

  public MaterialReserveActivity_ViewBinding(MaterialReserveActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialReserveActivity_ViewBinding(final MaterialReserveActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from the layout, and the message uses this description. A renamed or removed id therefore
    // fails when binding, not later as a null field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    // The view is looked up once and cast separately because the same instance is stored on the
    // target field and also gets the click listener.
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    txtTitleView = view;
    // Every listener passes the clicked view, so onViewClicked must tell the seven views apart by
    // p0's id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", CircleImageView.class);
    // imageView holds the image view, which is both a field and a click source.
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtFactory = Utils.findRequiredViewAsType(source, R.id.txt_factory, "field 'txtFactory'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtCo2 = Utils.findRequiredViewAsType(source, R.id.txt_co2, "field 'txtCo2'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", MyAddSubView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.numPrice = Utils.findRequiredViewAsType(source, R.id.num_price, "field 'numPrice'", TextView.class);
    target.numCo2 = Utils.findRequiredViewAsType(source, R.id.num_co2, "field 'numCo2'", TextView.class);
    target.txtNumPrice = Utils.findRequiredViewAsType(source, R.id.txt_num_price, "field 'txtNumPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_msg, "field 'clickMsg' and method 'onViewClicked'");
    target.clickMsg = Utils.castView(view, R.id.click_msg, "field 'clickMsg'", ImageView.class);
    // numCo2View holds the click_msg view, not num_co2, which is bound above as a plain field with
    // no listener.
    numCo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_recerve, "field 'clickRecerve' and method 'onViewClicked'");
    target.clickRecerve = Utils.castView(view, R.id.click_recerve, "field 'clickRecerve'", TextView.class);
    // Holds the click_recerve view. The id is spelled this way in the layout and must match it
    // exactly.
    clickRecerveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txtReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_add_location, "field 'clickAddLocation' and method 'onViewClicked'");
    target.clickAddLocation = Utils.castView(view, R.id.click_add_location, "field 'clickAddLocation'", TextView.class);
    // txtReasonView holds the click_add_location view, not txt_reason.
    txtReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectLocation = Utils.findRequiredViewAsType(source, R.id.select_location, "field 'selectLocation'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", AvatarView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.reverseView = Utils.findRequiredViewAsType(source, R.id.reverse_view, "field 'reverseView'", ConstraintLayout.class);
    target.linPriceBottom = Utils.findRequiredViewAsType(source, R.id.lin_price_bottom, "field 'linPriceBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.click_agree, "field 'clickAgree' and method 'onViewClicked'");
    target.clickAgree = Utils.castView(view, R.id.click_agree, "field 'clickAgree'", TextView.class);
    // reverseViewView holds the click_agree view. The reverse_view layout is bound above without a
    // listener.
    reverseViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_refuse, "field 'clickRefuse' and method 'onViewClicked'");
    target.clickRefuse = Utils.castView(view, R.id.click_refuse, "field 'clickRefuse'", TextView.class);
    // Holds click_refuse, the last of the seven views with listeners.
    clickRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linAgreeRefuse = Utils.findRequiredViewAsType(source, R.id.lin_agree_refuse, "field 'linAgreeRefuse'", LinearLayout.class);
    // edLocation is the only editable field bound here. All the others are display views or
    // containers.
    target.edLocation = Utils.findRequiredViewAsType(source, R.id.ed_location, "field 'edLocation'", EditText.class);
    target.txtRefuseTitle = Utils.findRequiredViewAsType(source, R.id.txt_refuse_title, "field 'txtRefuseTitle'", TextView.class);
    target.txtRefuseReason = Utils.findRequiredViewAsType(source, R.id.txt_refuse_reason, "field 'txtRefuseReason'", TextView.class);
    target.txtRefusePrice = Utils.findRequiredViewAsType(source, R.id.txt_refuse_price, "field 'txtRefusePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the field clears below can
    // still reach the activity.
    MaterialReserveActivity target = this.target;
    if (target == null) {
      // A second unbind() call throws here instead of failing on the already-nulled listener
      // views.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point every bound field on the activity is null, so any code that touches them
    // after unbind() gets a NullPointerException.
    target.txtTitle = null;
    target.clickCancel = null;
    target.image = null;
    target.txtFactory = null;
    target.txtName = null;
    target.txtCo2 = null;
    target.txtLocation = null;
    target.txtPrice = null;
    target.addView = null;
    target.txtNum = null;
    target.numPrice = null;
    target.numCo2 = null;
    target.txtNumPrice = null;
    target.clickMsg = null;
    target.clickRecerve = null;
    target.txtReason = null;
    target.clickAddLocation = null;
    target.selectLocation = null;
    target.head = null;
    target.txtNick = null;
    target.reverseView = null;
    target.linPriceBottom = null;
    target.clickAgree = null;
    target.clickRefuse = null;
    target.linAgreeRefuse = null;
    target.edLocation = null;
    target.txtRefuseTitle = null;
    target.txtRefuseReason = null;
    target.txtRefusePrice = null;

    // Each anonymous listener holds the target, so detaching them stops the views from keeping the
    // activity alive after unbind.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    numCo2View.setOnClickListener(null);
    numCo2View = null;
    clickRecerveView.setOnClickListener(null);
    clickRecerveView = null;
    txtReasonView.setOnClickListener(null);
    txtReasonView = null;
    reverseViewView.setOnClickListener(null);
    reverseViewView = null;
    clickRefuseView.setOnClickListener(null);
    clickRefuseView = null;
  }
}
