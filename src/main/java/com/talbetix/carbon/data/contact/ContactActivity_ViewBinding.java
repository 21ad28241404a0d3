/*
 * Finds each required view in ContactActivity's layout, assigns it to the activity's matching
 * field, and attaches click listeners that all call one handler, target.onViewClicked. The
 * clickable views are also kept in this object so that unbind can later detach their listeners;
 * this is the state the constructor and unbind share. Binding needs the activity's layout already
 * in place, and unbind may run only once.
 */
package com.talbetix.carbon.data.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.FastIndexView;

/**
 * Connects ContactActivity's fields and click handlers to views in its layout. unbind undoes this.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null here as a sign of a second call.
   */
  private ContactActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners; they are
   * separate from the activity's own fields.
   */
  private View clickEnterpriceVerifyView;
  private View clickSearchView;
  private View clickCancelView;
  private View clickVerifyMsgView;
  private View clickFriendsView;
  private View clickPhoneContactView;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.fastIndexView = Utils.findRequiredViewAsType(source, R.id.fastIndexView, "field 'fastIndexView'", FastIndexView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txtVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_enterprice_verify, "field 'clickEnterpriceVerify' and method 'onViewClicked'");
    target.clickEnterpriceVerify = Utils.castView(view, R.id.click_enterprice_verify, "field 'clickEnterpriceVerify'", RelativeLayout.class);
    clickEnterpriceVerifyView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until a re-enable posted
    // to the view's queue runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls this same method, so onViewClicked has to tell the sources apart
        // from the View argument.
        target.onViewClicked(clicked);
      }
    });
    target.txtEnterpriceVerify = Utils.findRequiredViewAsType(source, R.id.txt_enterprice_verify, "field 'txtEnterpriceVerify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_search, "field 'clickSearch' and method 'onViewClicked'");
    target.clickSearch = Utils.castView(view, R.id.click_search, "field 'clickSearch'", TextView.class);
    clickSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_verify_msg, "field 'clickVerifyMsg' and method 'onViewClicked'");
    target.clickVerifyMsg = Utils.castView(view, R.id.click_verify_msg, "field 'clickVerifyMsg'", RelativeLayout.class);
    clickVerifyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_friends, "field 'clickFriends' and method 'onViewClicked'");
    target.clickFriends = Utils.castView(view, R.id.click_friends, "field 'clickFriends'", TextView.class);
    clickFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fetched as a plain View with no cast, so any view type with this id is accepted.
    target.enterpriceView = Utils.findRequiredView(source, R.id.enterprice_view, "field 'enterpriceView'");
    // The activity has no field for this view; only its listener is bound, which is why
    // clickPhoneContactView alone keeps it.
    view = Utils.findRequiredView(source, R.id.click_phone_contact, "method 'onViewClicked'");
    clickPhoneContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind on the same object throws here, because the first call set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected, and any later use of them
    // throws NullPointerException instead of reaching detached views.
    target.txtTitle = null;
    target.fastIndexView = null;
    target.recyList = null;
    target.txtNodata = null;
    target.txtVerify = null;
    target.clickEnterpriceVerify = null;
    target.txtEnterpriceVerify = null;
    target.clickSearch = null;
    target.clickCancel = null;
    target.clickVerifyMsg = null;
    target.clickFriends = null;
    target.enterpriceView = null;

    // Removing each listener drops the anonymous class's captured reference to target, so the
    // views no longer keep the activity reachable.
    clickEnterpriceVerifyView.setOnClickListener(null);
    clickEnterpriceVerifyView = null;
    clickSearchView.setOnClickListener(null);
    clickSearchView = null;
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickVerifyMsgView.setOnClickListener(null);
    clickVerifyMsgView = null;
    clickFriendsView.setOnClickListener(null);
    clickFriendsView = null;
    clickPhoneContactView.setOnClickListener(null);
    clickPhoneContactView = null;
  }
}
