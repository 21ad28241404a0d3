/*
 * Binds a NewsFragment to its layout. Sixteen views go into the fragment's fields, and eight views
 * get a debouncing click listener that passes the clicked view to the fragment's onViewClicked.
 * Six of those eight are also fragment fields, each found once and then cast. clickLvdian and
 * clickNotification are held only by this binder. unbind clears the fields and the listeners and
 * works once per binder.
 */
package com.talbetix.carbon.data.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on that.
   */
  private NewsFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners without the source view, which
   * is not stored.
   */
  private View clickTypeClick;
  private View clickSearchClick;
  private View clickQaaClick;
  private View txtType1Click;
  private View txtType2Click;
  private View notificationNumClick;
  private View clickLvdianClick;
  private View clickNotificationClick;

  /**
   * Each lookup throws when its id is missing or the view has another type, so binding stops at
   * the first such id. The required types come from the class arguments, for example danmuView
   * must be a MarqueeView and refreshlayout a SmartRefreshLayout.
   */
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeClick = view;
    // As with every listener below, the view holds the fragment through this captured target until
    // unbind. Debouncing lets only the first of a rapid series of clicks through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView has no click binding, so the fragment field is its only reference from here.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.click_search, "field 'clickSearch' and method 'onViewClicked'");
    target.clickSearch = Utils.castView(view, R.id.click_search, "field 'clickSearch'", TextView.class);
    clickSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_qaa, "field 'clickQaa' and method 'onViewClicked'");
    target.clickQaa = Utils.castView(view, R.id.click_qaa, "field 'clickQaa'", ImageView.class);
    clickQaaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyType, recyList, newsList and momentList are four separate RecyclerViews under distinct
    // ids; each must exist in the layout, even if it is not shown.
    target.recyType = Utils.findRequiredViewAsType(source, R.id.recy_type, "field 'recyType'", RecyclerView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
    target.momentList = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.linType = Utils.findRequiredViewAsType(source, R.id.lin_type, "field 'linType'", LinearLayout.class);
    target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danmuView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.txt_type1, "field 'txtType1' and method 'onViewClicked'");
    target.txtType1 = Utils.castView(view, R.id.txt_type1, "field 'txtType1'", TextView.class);
    txtType1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_type2, "field 'txtType2' and method 'onViewClicked'");
    target.txtType2 = Utils.castView(view, R.id.txt_type2, "field 'txtType2'", TextView.class);
    txtType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_num, "field 'notificationNum' and method 'onViewClicked'");
    target.notificationNum = Utils.castView(view, R.id.notification_num, "field 'notificationNum'", TextView.class);
    notificationNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field: this view is used only as a click source, so its reference lives solely in
    // clickLvdianClick.
    view = Utils.findRequiredView(source, R.id.click_lvdian, "method 'onViewClicked'");
    clickLvdianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_notification, "method 'onViewClicked'");
    clickNotificationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws here because the first one already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all sixteen view references from the fragment.
    target.clickType = null;
    target.webview = null;
    target.clickSearch = null;
    target.clickQaa = null;
    target.recyType = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.newsList = null;
    target.momentList = null;
    target.txtNodata = null;
    target.linType = null;
    target.danmuView = null;
    target.txtType1 = null;
    target.txtType2 = null;
    target.notificationNum = null;

    // Detaching each listener releases the captured fragment. The constructor must have completed
    // for unbind to be callable, so all eight of these fields are set on the first call.
    clickTypeClick.setOnClickListener(null);
    clickTypeClick = null;
    clickSearchClick.setOnClickListener(null);
    clickSearchClick = null;
    clickQaaClick.setOnClickListener(null);
    clickQaaClick = null;
    txtType1Click.setOnClickListener(null);
    txtType1Click = null;
    txtType2Click.setOnClickListener(null);
    txtType2Click = null;
    notificationNumClick.setOnClickListener(null);
    notificationNumClick = null;
    clickLvdianClick.setOnClickListener(null);
    clickLvdianClick = null;
    clickNotificationClick.setOnClickListener(null);
    clickNotificationClick = null;
  }
}
