/*
 * RecyclerView that stops intercepting a touch gesture once it has moved further sideways than
 * vertically. This lets a parent that scrolls horizontally take the gesture.
 */
package com.talbetix.carbon.data.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    /**
     * Point where the current gesture went down, set on ACTION_DOWN and measured from on each
     * ACTION_MOVE.
     */
    private float downX, downY;

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 痛点: 当ViewPager包含多个RecyclerView, 子RecyclerView会接管ViewPager滑动事件, 影响ViewPage滑动
     * 解决: 横向滑动距离大于纵向时不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float gapX = e.getX() - downX;
                float gapY = e.getY() - downY;
                // A move of 30 across and 10 down returns false and leaves the event to the
                // parent, while ties and mostly vertical moves go to RecyclerView's own handling.
                if (Math.abs(gapX) > Math.abs(gapY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
