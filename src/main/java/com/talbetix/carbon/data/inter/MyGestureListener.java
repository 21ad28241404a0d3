/*
 * Turns a finished fling into direction calls on the MyRightLeftListener given to the constructor,
 * while the other gesture callbacks do nothing and return false. onFling takes the start and end
 * points and picks the axis with the larger travel, with horizontal winning a tie. It reports a
 * direction only when that travel is more than 100 pixels. onSlide is checked on its own before
 * that, whenever both axes travel far.
 */
package com.talbetix.carbon.data.inter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动监听器
 */

public class MyGestureListener implements GestureDetector.OnGestureListener {
    private float distanceY;
    private float distanceX;
    /**
     * Minimum travel, in pixels, along the winning axis before a direction is reported.
     */
    private float distance = 100;
    private MyRightLeftListener listener;

    public MyGestureListener(MyRightLeftListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float distX1 = e1.getX();
        float distY1 = e1.getY();
        float distX2 = e2.getX();
        float distY2 = e2.getY();
        distanceX = Math.abs(distX2 - distX1);
        distanceY = Math.abs(distY2 - distY1);
        // Runs apart from the direction check below, so a fling of 400 across and 600 down calls
        // onSlide and then onDown.
        if (distanceX > 300 && distanceY > 500) {
            listener.onSlide();
        }
        if (distanceX > distanceY) {
            if (distanceX > distance) {
                if (distX1 > distX2) {
                    listener.onLeft();
                } else {
                    listener.onRight();
                }
            }
        } else if (distanceX < distanceY) {
            if (distanceY > distance) {
                if (distY1 > distY2) {
                    listener.onUp();
                } else {
                    listener.onDown();
                }
            }
        } else {
            if (distanceX > distance) {
                if (distX1 > distX2) {
                    listener.onLeft();
                } else {
                    listener.onRight();
                }
            }
        }
        // Returning false leaves the fling unconsumed.
        return false;
    }
}
