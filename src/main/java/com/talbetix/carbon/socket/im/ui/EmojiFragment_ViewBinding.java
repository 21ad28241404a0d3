/*
 * Butter Knife binder for EmojiFragment. The constructor finds emoji_vp and ll_dot in the source
 * view, failing if either is missing or of the wrong type, and stores them in the fragment's
 * package-visible fields. unbind clears those fields and throws if it is called a second time.
 */
package com.talbetix.carbon.socket.im.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    target.emojiVp = Utils.findRequiredViewAsType(source, R.id.emoji_vp, "field 'emojiVp'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiVp = null;
    target.llDot = null;
  }
}
