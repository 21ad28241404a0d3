/*
 * Draws a looping loading line that grows from the centre toward both edges and fades as it
 * widens. onVisibilityChanged restarts the cycle clock whenever the view becomes visible. onDraw
 * derives the line's width and alpha from the time elapsed since then and requests the next frame
 * itself, so the view animates without an animator or timer.
 */
package com.talbetix.carbon.data.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载进度条: 一条从中间向两边展开的细线, 可见时循环播放。
 */
public class VideoLoadingProgressbar extends View {
    /**
     * One sweep from the centre to both edges, in milliseconds.
     */
    private static final long DURATION = 800;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime;

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is a 2dp line.
        int height = resolveSize((int) (2 * getResources().getDisplayMetrics().density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            mStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Elapsed time modulo DURATION gives the position in the cycle. For example, 1000 ms
        // elapsed gives 200 / 800 = 0.25; on a 400 px wide view half is 50, so the rect spans 150
        // to 250 and alpha is 255 * 0.75 = 191.
        float fraction = ((System.currentTimeMillis() - mStartTime) % DURATION) / (float) DURATION;
        float half = getWidth() / 2f * fraction;
        float centre = getWidth() / 2f;
        // The line fades out as it reaches the edges.
        mPaint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(centre - half, 0, centre + half, getHeight(), mPaint);
        // Scheduling the next frame from inside onDraw keeps the loop going, and the early return
        // above ends it once the view is hidden.
        postInvalidateOnAnimation();
    }
}
