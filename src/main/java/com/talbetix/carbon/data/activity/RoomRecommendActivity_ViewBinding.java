/*
 * Connects RoomRecommendActivity's view fields and its onViewClicked handler to the layout. The
 * one-argument constructor looks views up in the window's decor view; the two-argument one finds
 * each id in the given view, assigns the fields and wires a click listener on each clickable id.
 * unbind reverses this by clearing the fields and removing the listeners, and it may be called
 * only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.moxun.tagcloudlib.view.TagCloudView;

public class RoomRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RoomRecommendActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; for ids such as tv_left that
   * have no field, these are the only references held.
   */
  private View clickRetryView;
  private View tvSelectView;
  private View tvLeftView;
  private View tvSearchView;
  private View clickLeyuanView;
  private View clickChanpinView;
  private View tvMoreView;
  private View clickKfView;

  public RoomRecommendActivity_ViewBinding(RoomRecommendActivity target) {
    // Uses the whole window content, so this constructor needs the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RoomRecommendActivity_ViewBinding(final RoomRecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is missing or of another type, naming the
    // field in its message.
    target.roomView = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'roomView'", TagCloudView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_retry, "field 'clickRetry' and method 'onViewClicked'");
    target.clickRetry = Utils.castView(view, R.id.click_retry, "field 'clickRetry'", TextView.class);
    clickRetryView = view;
    // Debouncing listeners ignore a second click that arrives before the first has been handled,
    // so one tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", ImageView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids with only a click method get no field; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_leyuan, "method 'onViewClicked'");
    clickLeyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_chanpin, "method 'onViewClicked'");
    clickChanpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_kf, "method 'onViewClicked'");
    clickKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomRecommendActivity target = this.target;
    // A second unbind fails loudly instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomView = null;
    target.txtNum = null;
    target.clickRetry = null;
    target.tvSelect = null;

    // Removing listeners stops them from holding the activity after unbind.
    clickRetryView.setOnClickListener(null);
    clickRetryView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    clickLeyuanView.setOnClickListener(null);
    clickLeyuanView = null;
    clickChanpinView.setOnClickListener(null);
    clickChanpinView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    clickKfView.setOnClickListener(null);
    clickKfView = null;
  }
}
