/*
 * Rotation callback in three steps: the ImageView first, then a ValueAnimator, then an end type
 * and message.
 */
package com.talbetix.carbon.data.inter;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    public void rotateBefore(ImageView view);

    public void rotating(ValueAnimator anim);

    public void rotateEnd(int type, String msg);

}
