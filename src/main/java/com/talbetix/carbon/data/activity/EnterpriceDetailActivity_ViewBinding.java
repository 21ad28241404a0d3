/*
 * Connects the enterprise detail screen's layout to its activity. The constructor finds each
 * required view by id under the source view, checks it against the declared type and stores it in
 * the matching field on the target. For ten of those views it also installs a debouncing click
 * listener that forwards the clicked view to target.onViewClicked, and it keeps that view in a
 * private field. unbind may run only once: it nulls every view field on the target, then detaches
 * and forgets each stored listener view.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;

public class EnterpriceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private EnterpriceDetailActivity target;

  /**
   * This field and the nine like it below hold the raw clickable views only so unbind can remove
   * their listeners; they are separate from the typed fields on the target.
   */
  private View clickCancelView;

  private View txtWebsiteView;

  private View clickCollectView;

  private View clickTelView;

  private View clickMsgView;

  private View clickTAPublishView;

  private View clickShareEnterpriceView;

  private View tvRightView;

  private View clickUserHomeView;

  private View clickQuitEnterpriceView;

  public EnterpriceDetailActivity_ViewBinding(EnterpriceDetailActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id below is
    // searched across all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent from source, ButterKnife's Utils throws an
   * exception whose message includes the quoted description, so every id listed here must exist in
   * the layout in use.
   */
  public EnterpriceDetailActivity_ViewBinding(final EnterpriceDetailActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Reused for each clickable view, because the raw View is needed both for the typed cast and
    // for attaching the listener.
    View view;
    // Clickable views are fetched untyped first and then cast, unlike plain fields that use
    // findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // A debouncing listener drops a click that arrives while an earlier click is still pending, so
    // rapid double taps reach onViewClicked once; every listener here calls the same method, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps a reference to the activity until unbind detaches it.
        target.onViewClicked(p0);
      }
    });
    // image and head are cast to the custom AvatarView; if the layout declares a different class
    // at these ids, the cast check fails at bind time rather than later.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AvatarView.class);
    target.txtDemandEnterpriceName = Utils.findRequiredViewAsType(source, R.id.txt_demand_enterprice_name, "field 'txtDemandEnterpriceName'", TextView.class);
    target.txtDistrict = Utils.findRequiredViewAsType(source, R.id.txt_district, "field 'txtDistrict'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtIndustry = Utils.findRequiredViewAsType(source, R.id.txt_industry, "field 'txtIndustry'", TextView.class);
    target.txtTon = Utils.findRequiredViewAsType(source, R.id.txt_ton, "field 'txtTon'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", AvatarView.class);
    target.txtEnterpriceName = Utils.findRequiredViewAsType(source, R.id.txt_enterprice_name, "field 'txtEnterpriceName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    // txtWebsite is both a field the activity can write text into and a click target, so it gets a
    // typed field and a stored listener view.
    view = Utils.findRequiredView(source, R.id.txt_website, "field 'txtWebsite' and method 'onViewClicked'");
    target.txtWebsite = Utils.castView(view, R.id.txt_website, "field 'txtWebsite'", TextView.class);
    txtWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtBrief = Utils.findRequiredViewAsType(source, R.id.txt_brief, "field 'txtBrief'", TextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_collect, "field 'clickCollect' and method 'onViewClicked'");
    target.clickCollect = Utils.castView(view, R.id.click_collect, "field 'clickCollect'", TextView.class);
    clickCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // demandView and enterpriceView are plain containers with no listener, so only the typed field
    // is set.
    target.demandView = Utils.findRequiredViewAsType(source, R.id.demand_view, "field 'demandView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.click_tel, "field 'clickTel' and method 'onViewClicked'");
    target.clickTel = Utils.castView(view, R.id.click_tel, "field 'clickTel'", TextView.class);
    clickTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_msg, "field 'clickMsg' and method 'onViewClicked'");
    target.clickMsg = Utils.castView(view, R.id.click_msg, "field 'clickMsg'", TextView.class);
    clickMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView and noEnterprice are looked up without listeners; only the ten click targets are
    // tracked for unbinding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.noEnterprice = Utils.findRequiredViewAsType(source, R.id.no_enterprice, "field 'noEnterprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_TA_publish, "field 'clickTAPublish' and method 'onViewClicked'");
    target.clickTAPublish = Utils.castView(view, R.id.click_TA_publish, "field 'clickTAPublish'", TextView.class);
    clickTAPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_share_enterprice, "field 'clickShareEnterprice' and method 'onViewClicked'");
    target.clickShareEnterprice = Utils.castView(view, R.id.click_share_enterprice, "field 'clickShareEnterprice'", TextView.class);
    clickShareEnterpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRight is registered with the same shared click handler as the other buttons.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six lookups bind display-only views, so none of them needs an entry among the private
    // listener fields.
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
    target.enterpriceView = Utils.findRequiredViewAsType(source, R.id.enterprice_view, "field 'enterpriceView'", LinearLayout.class);
    target.txtActual = Utils.findRequiredViewAsType(source, R.id.txt_actual, "field 'txtActual'", TextView.class);
    target.txtApproved = Utils.findRequiredViewAsType(source, R.id.txt_approved, "field 'txtApproved'", TextView.class);
    target.txtViews = Utils.findRequiredViewAsType(source, R.id.txt_views, "field 'txtViews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_user_home, "field 'clickUserHome' and method 'onViewClicked'");
    target.clickUserHome = Utils.castView(view, R.id.click_user_home, "field 'clickUserHome'", TextView.class);
    clickUserHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view; after this every field that unbind clears has been assigned.
    view = Utils.findRequiredView(source, R.id.click_quit_enterprice, "field 'clickQuitEnterprice' and method 'onViewClicked'");
    target.clickQuitEnterprice = Utils.castView(view, R.id.click_quit_enterprice, "field 'clickQuitEnterprice'", TextView.class);
    clickQuitEnterpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is nulled, so the target's view fields can still be
    // cleared below.
    EnterpriceDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each typed field drops the activity's references to views from the bound layout; any
    // later use of these fields in the activity will see null.
    target.txtTitle = null;
    target.clickCancel = null;
    target.image = null;
    target.txtDemandEnterpriceName = null;
    target.txtDistrict = null;
    target.txtType = null;
    target.txtIndustry = null;
    target.txtTon = null;
    target.txtTime = null;
    target.txtPrice = null;
    target.head = null;
    target.txtEnterpriceName = null;
    target.txtLocation = null;
    target.txtTel = null;
    target.txtWebsite = null;
    target.txtEmail = null;
    target.txtBrief = null;
    target.imageList = null;
    target.clickCollect = null;
    target.demandView = null;
    target.clickTel = null;
    target.clickMsg = null;
    target.scrollView = null;
    target.noEnterprice = null;
    target.clickTAPublish = null;
    target.clickShareEnterprice = null;
    target.tvRight = null;
    target.linBottom = null;
    target.newsList = null;
    target.enterpriceView = null;
    target.txtActual = null;
    target.txtApproved = null;
    target.txtViews = null;
    target.clickUserHome = null;
    target.clickQuitEnterprice = null;

    // Each listener captures target, so removing it breaks the path from the views back to the
    // activity; the stored view is then dropped as well.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    txtWebsiteView.setOnClickListener(null);
    txtWebsiteView = null;
    clickCollectView.setOnClickListener(null);
    clickCollectView = null;
    clickTelView.setOnClickListener(null);
    clickTelView = null;
    clickMsgView.setOnClickListener(null);
    clickMsgView = null;
    clickTAPublishView.setOnClickListener(null);
    clickTAPublishView = null;
    clickShareEnterpriceView.setOnClickListener(null);
    clickShareEnterpriceView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickUserHomeView.setOnClickListener(null);
    clickUserHomeView = null;
    clickQuitEnterpriceView.setOnClickListener(null);
    clickQuitEnterpriceView = null;
  }
}
