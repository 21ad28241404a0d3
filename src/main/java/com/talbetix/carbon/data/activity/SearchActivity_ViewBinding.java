/*
 * Binds SearchActivity's views by id into its fields and sends clicks on five views to the shared
 * onViewClicked(View), which tells them apart by id. Each clickable view is also held in its own
 * field, so unbind can remove its listener after the activity's field has been nulled. The binding
 * must be created after the layout is set, because a missing required view fails the lookup.
 * unbind may run once; a second call throws.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clickLeftView;

  private View clickCancelView;

  private View clickClearView;

  private View clickUserView;

  private View clickRoomView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the message names both, so a missing
    // id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.click_left, "field 'clickLeft' and method 'onViewClicked'");
    target.clickLeft = Utils.castView(view, R.id.click_left, "field 'clickLeft'", ImageView.class);
    clickLeftView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onViewClicked chooses its action by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The input field and the containers below only fill fields; they get no listener and need no
    // saved view.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView and findRequiredViewAsType fail if the id points at a view of a different class,
    // e.g. flow_list that is not a FlowLayout.
    target.flowList = Utils.findRequiredViewAsType(source, R.id.flow_list, "field 'flowList'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.click_clear, "field 'clickClear' and method 'onViewClicked'");
    target.clickClear = Utils.castView(view, R.id.click_clear, "field 'clickClear'", TextView.class);
    clickClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.userRecy = Utils.findRequiredViewAsType(source, R.id.user_recy, "field 'userRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_user, "field 'clickUser' and method 'onViewClicked'");
    target.clickUser = Utils.castView(view, R.id.click_user, "field 'clickUser'", TextView.class);
    clickUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linUser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linUser'", LinearLayout.class);
    target.roomRecy = Utils.findRequiredViewAsType(source, R.id.room_recy, "field 'roomRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_room, "field 'clickRoom' and method 'onViewClicked'");
    target.clickRoom = Utils.castView(view, R.id.click_room, "field 'clickRoom'", TextView.class);
    clickRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linRoom = Utils.findRequiredViewAsType(source, R.id.lin_room, "field 'linRoom'", LinearLayout.class);
    target.txtNosearch = Utils.findRequiredViewAsType(source, R.id.txt_nosearch, "field 'txtNosearch'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws here instead of running on with nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.clickLeft = null;
    target.edContent = null;
    target.clickCancel = null;
    target.flowList = null;
    target.clickClear = null;
    target.rlHistory = null;
    target.userRecy = null;
    target.clickUser = null;
    target.linUser = null;
    target.roomRecy = null;
    target.clickRoom = null;
    target.linRoom = null;
    target.txtNosearch = null;
    target.scrollView = null;

    // Listener removal uses the saved views, since the activity fields have already been nulled
    // above; this keeps the anonymous listeners from holding on to the activity.
    clickLeftView.setOnClickListener(null);
    clickLeftView = null;
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickClearView.setOnClickListener(null);
    clickClearView = null;
    clickUserView.setOnClickListener(null);
    clickUserView = null;
    clickRoomView.setOnClickListener(null);
    clickRoomView = null;
  }
}
