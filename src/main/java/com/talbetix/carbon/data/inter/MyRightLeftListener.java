/*
 * Receiver for the direction and slide calls made by MyGestureListener.onFling.
 */
package com.talbetix.carbon.data.inter;

/**
 * 滑动监听器
 */

public interface MyRightLeftListener {
    void onDown();

    void onUp();

    void onLeft();

    void onRight();

    void onSlide();
}
