/*
 * Binds the views of LeyuanContactActivity's layout into its fields and routes clicks on the back
 * arrow and the three gift buttons to onViewClicked. It keeps those four views so that unbind can
 * detach their listeners. Binding happens once, in the constructor. unbind nulls the activity
 * fields and removes the listeners, and may be called only once.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.AvatarView;

public class LeyuanContactActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings were already released.
   */
  private LeyuanContactActivity target;

  /**
   * The clickable views are kept separately so their listeners can still be removed after the
   * target's fields are nulled.
   */
  private View tvLeftClickView;

  private View jiaoshuiClickView;

  private View shifeiClickView;

  private View chucaoClickView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public LeyuanContactActivity_ViewBinding(LeyuanContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeyuanContactActivity_ViewBinding(LeyuanContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so each of these views must exist in the
    // layout; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", ImageView.class);
    tvLeftClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", AvatarView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_jiaoshui, "field 'clickJiaoshui' and method 'onViewClicked'");
    target.clickJiaoshui = Utils.castView(view, R.id.click_jiaoshui, "field 'clickJiaoshui'", ImageView.class);
    jiaoshuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_shifei, "field 'clickShifei' and method 'onViewClicked'");
    target.clickShifei = Utils.castView(view, R.id.click_shifei, "field 'clickShifei'", ImageView.class);
    shifeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_chucao, "field 'clickChucao' and method 'onViewClicked'");
    target.clickChucao = Utils.castView(view, R.id.click_chucao, "field 'clickChucao'", ImageView.class);
    chucaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leyuanBg = Utils.findRequiredViewAsType(source, R.id.leyuan_bg, "field 'leyuanBg'", ConstraintLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    LeyuanContactActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.head = null;
    target.txtNick = null;
    target.txtScore = null;
    target.clickJiaoshui = null;
    target.clickShifei = null;
    target.clickChucao = null;
    target.leyuanBg = null;
    target.view = null;

    // The listeners capture the activity, so removing them keeps the views from holding a
    // reference to it.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    jiaoshuiClickView.setOnClickListener(null);
    jiaoshuiClickView = null;
    shifeiClickView.setOnClickListener(null);
    shifeiClickView = null;
    chucaoClickView.setOnClickListener(null);
    chucaoClickView = null;
  }
}
