/*
 * Attaches PublishActivity to its layout. The constructor looks up 25 views by id and stores them
 * in the activity's fields. Eight of those views also get debouncing click listeners that all
 * forward to the activity's single onViewClicked. Each clickable view is also kept in a private
 * field here. unbind can then clear every activity field and detach those eight listeners. The
 * binding may be used for exactly one bind and one unbind; a second unbind throws.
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

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * One field per view that received a listener; views that are only stored, such as clickOpenVip
   * or clickPublishType, are not tracked here.
   */
  private View clickCancelView;
  private View tvRightView;
  private View clickTypeView;
  private View clcikCarbonDistrictView;
  private View clickCarbonTypeView;
  private View clickCarbonIndustryView;
  private View clickLvdianTypeView;
  private View clickCommitView;

  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field when the id is absent or
    // the view has another type, so a layout change surfaces at bind time.
    target.vipNum = Utils.findRequiredViewAsType(source, R.id.vip_num, "field 'vipNum'", TextView.class);
    target.clickOpenVip = Utils.findRequiredViewAsType(source, R.id.click_open_vip, "field 'clickOpenVip'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // A view that is both a field and a click target is found once, then cast for the field. The
    // same instance is kept for the listener, so one view serves both roles.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks. A quick double tap therefore reaches onViewClicked once.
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
    // Layout-only views like conTop are stored without any listener, so taps on them never reach
    // onViewClicked.
    target.conTop = Utils.findRequiredViewAsType(source, R.id.con_top, "field 'conTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and field keep the clcik spelling; the two must stay identical to the layout id and
    // the activity field for the lookup to compile.
    view = Utils.findRequiredView(source, R.id.clcik_carbon_district, "field 'clcikCarbonDistrict' and method 'onViewClicked'");
    target.clcikCarbonDistrict = Utils.castView(view, R.id.clcik_carbon_district, "field 'clcikCarbonDistrict'", TextView.class);
    clcikCarbonDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same find, cast and listen sequence as above; every listener calls the same onViewClicked,
    // which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.click_carbon_type, "field 'clickCarbonType' and method 'onViewClicked'");
    target.clickCarbonType = Utils.castView(view, R.id.click_carbon_type, "field 'clickCarbonType'", TextView.class);
    clickCarbonTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edIndustry is a plain input field; only the view below it receives a listener.
    target.edIndustry = Utils.findRequiredViewAsType(source, R.id.ed_industry, "field 'edIndustry'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_carbon_industry, "field 'clickCarbonIndustry' and method 'onViewClicked'");
    target.clickCarbonIndustry = Utils.castView(view, R.id.click_carbon_industry, "field 'clickCarbonIndustry'", TextView.class);
    clickCarbonIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linCarbonIndustry = Utils.findRequiredViewAsType(source, R.id.lin_carbon_industry, "field 'linCarbonIndustry'", LinearLayout.class);
    target.edCarbonNum = Utils.findRequiredViewAsType(source, R.id.ed_carbon_num, "field 'edCarbonNum'", EditText.class);
    // carbonView and lvdianView are stored containers with no listener attached.
    target.carbonView = Utils.findRequiredViewAsType(source, R.id.carbon_view, "field 'carbonView'", LinearLayout.class);
    target.edLvdianAddress = Utils.findRequiredViewAsType(source, R.id.ed_lvdian_address, "field 'edLvdianAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_lvdian_type, "field 'clickLvdianType' and method 'onViewClicked'");
    target.clickLvdianType = Utils.castView(view, R.id.click_lvdian_type, "field 'clickLvdianType'", TextView.class);
    clickLvdianTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvdianView = Utils.findRequiredViewAsType(source, R.id.lvdian_view, "field 'lvdianView'", LinearLayout.class);
    target.priceType = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'priceType'", TextView.class);
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'edPrice'", EditText.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.edMaxprice = Utils.findRequiredViewAsType(source, R.id.ed_maxprice, "field 'edMaxprice'", EditText.class);
    // The commit button is debounced like the others, which keeps a double tap from reaching the
    // activity's handler twice.
    view = Utils.findRequiredView(source, R.id.click_commit, "field 'clickCommit' and method 'onViewClicked'");
    target.clickCommit = Utils.castView(view, R.id.click_commit, "field 'clickCommit'", TextView.class);
    clickCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edLvdianIndustry = Utils.findRequiredViewAsType(source, R.id.ed_lvdian_industry, "field 'edLvdianIndustry'", EditText.class);
    target.edLvdianNum = Utils.findRequiredViewAsType(source, R.id.ed_lvdian_num, "field 'edLvdianNum'", EditText.class);
    // clickPublishType is stored as a field only; no listener is attached to it here.
    target.clickPublishType = Utils.findRequiredViewAsType(source, R.id.click_publish_type, "field 'clickPublishType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 25 activity fields is nulled so the activity no longer references views after
    // unbinding; code that reads them later sees null.
    target.vipNum = null;
    target.clickOpenVip = null;
    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.conTop = null;
    target.clickType = null;
    target.clcikCarbonDistrict = null;
    target.clickCarbonType = null;
    target.edIndustry = null;
    target.clickCarbonIndustry = null;
    target.linCarbonIndustry = null;
    target.edCarbonNum = null;
    target.carbonView = null;
    target.edLvdianAddress = null;
    target.clickLvdianType = null;
    target.lvdianView = null;
    target.priceType = null;
    target.edPrice = null;
    target.priceView = null;
    target.edMaxprice = null;
    target.clickCommit = null;
    target.edLvdianIndustry = null;
    target.edLvdianNum = null;
    target.clickPublishType = null;

    // Each listener captured the activity through the final target parameter, so detaching all
    // eight releases it from those views.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
    clcikCarbonDistrictView.setOnClickListener(null);
    clcikCarbonDistrictView = null;
    clickCarbonTypeView.setOnClickListener(null);
    clickCarbonTypeView = null;
    clickCarbonIndustryView.setOnClickListener(null);
    clickCarbonIndustryView = null;
    clickLvdianTypeView.setOnClickListener(null);
    clickLvdianTypeView = null;
    clickCommitView.setOnClickListener(null);
    clickCommitView = null;
  }
}
