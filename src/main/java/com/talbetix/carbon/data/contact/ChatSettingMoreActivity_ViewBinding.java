/*
 * Connects ChatSettingMoreActivity's view fields and clicks to the inflated layout. The
 * constructor looks up three views into the activity's fields and gives four clickable views a
 * debouncing listener, each forwarding to the activity's onViewClicked, which switches on the view
 * id. The clickable views are kept in fields so unbind can detach their listeners and drop every
 * reference. unbind may run only once.
 */
package com.talbetix.carbon.data.contact;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ChatSettingMoreActivity_ViewBinding implements Unbinder {
  private ChatSettingMoreActivity target;

  private View txtTitleView;

  private View clickUpdateNameView;

  private View clickJbView;

  private View clickDeleteView;

  public ChatSettingMoreActivity_ViewBinding(ChatSettingMoreActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingMoreActivity_ViewBinding(final ChatSettingMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id or the view has another type,
    // instead of leaving the field null.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.switchTop = Utils.findRequiredViewAsType(source, R.id.switch_top, "field 'switchTop'", Switch.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    // The click_cancel view is stored in txtTitleView, and unbind clears its listener through that
    // field.
    txtTitleView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another handled click, so
    // a quick double tap cannot run onViewClicked twice, for example opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_update_name, "method 'onViewClicked'");
    clickUpdateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_jb, "method 'onViewClicked'");
    clickJbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_delete, "method 'onViewClicked'");
    clickDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingMoreActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtName = null;
    target.switchTop = null;

    // The listeners capture the activity, so removing them keeps the views from holding it after
    // unbind.
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
    clickUpdateNameView.setOnClickListener(null);
    clickUpdateNameView = null;
    clickJbView.setOnClickListener(null);
    clickJbView = null;
    clickDeleteView.setOnClickListener(null);
    clickDeleteView = null;
  }
}
