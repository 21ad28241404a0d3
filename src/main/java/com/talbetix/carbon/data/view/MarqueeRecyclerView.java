/*
 * Scrolls the content upward by STEP pixels every DELAY ms through a self-reposting runnable, and
 * jumps back to the first item once the bottom is reached. Attaching to a window starts the loop
 * and detaching stops it.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动向上滚动的列表（中奖记录）：滚到底后回到顶部继续滚动。
 */
public class MarqueeRecyclerView extends RecyclerView {
    // 每次滚动的距离（像素）与间隔（毫秒）
    private static final int STEP = 2;
    private static final long DELAY = 20;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // At the bottom it jumps back to position 0; if the content fits without scrolling,
            // neither branch runs and the loop keeps polling.
            if (canScrollVertically(1)) {
                scrollBy(0, STEP);
            } else if (canScrollVertically(-1)) {
                scrollToPosition(0);
            }
            postDelayed(this, DELAY);
        }
    };

    public MarqueeRecyclerView(Context context) {
        this(context, null);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from running two loops at once.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
