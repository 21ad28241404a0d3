/*
 * Butter Knife binder for ExtendFragment. The constructor finds emoji_vp and ll_dot in the source
 * view, failing if either is missing or of the wrong type, and assigns them to the fragment's
 * package-visible fields. unbind nulls those fields and throws if it is called again.
 */
package com.talbetix.carbon.socket.im.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class ExtendFragment_ViewBinding implements Unbinder {
  private ExtendFragment target;

  public ExtendFragment_ViewBinding(ExtendFragment target, View source) {
    this.target = target;

    target.emojiVp = Utils.findRequiredViewAsType(source, R.id.emoji_vp, "field 'emojiVp'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExtendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiVp = null;
    target.llDot = null;
  }
}
