/*
 * Shows one floating bubble per task at fractional positions of the view's size, and flies a
 * bubble to a collection point before removing it. Two view tags tie the code paths together: the
 * txt_water_score key holds each bubble's float animator, which setWaters and animRemoveView
 * cancel. The txt_water_desc key holds the bubble's original index, which onLayout uses to pick
 * its position. Only bubbles whose task has receive set report clicks, passing that index to the
 * listener.
 */
package com.talbetix.carbon.data.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.utils.CenterEvaluator;

import java.util.List;

/**
 * 乐园任务气泡：每个任务一个上下浮动的气泡，可领取的任务（receive 为 true）点击后回调；
 * 领取后气泡以动画飞向回收点并移除。
 */
public class WaterView extends FrameLayout {
    // 气泡位置：宽、高的比例，按顺序循环使用
    private static final float[][] POSITIONS = {{0.15f, 0.35f}, {0.7f, 0.3f}, {0.4f, 0.1f}, {0.05f, 0.65f},
            {0.8f, 0.6f}, {0.3f, 0.45f}, {0.55f, 0.5f}, {0.2f, 0.05f}, {0.65f, 0.05f}};
    private static final long REMOVE_DURATION = 800;

    private final float mDensity;
    private Interpolator mInterpolator;
    // 回收点的纵坐标（dp），横向居中
    private int mDestroyPoint;
    private ClickListener mClickListener;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // Keeps the view at least 240dp tall, so the fractional positions stay spread out.
        setMinimumHeight((int) (240 * mDensity));
    }

    /**
     * 按任务生成气泡，位置 i 的气泡点击时回调 i
     */
    public void setWaters(List<ConfigBean.TaskBean> waters) {
        // The old bubbles' endless float animators are stopped before those bubbles are removed.
        for (int i = 0; i < getChildCount(); i++) {
            Object animator = getChildAt(i).getTag(R.id.txt_water_score);
            if (animator instanceof Animator) {
                ((Animator) animator).cancel();
            }
        }
        removeAllViews();
        for (int i = 0; i < waters.size(); i++) {
            ConfigBean.TaskBean task = waters.get(i);
            View view = inflate(getContext(), R.layout.water_item, null);
            TextView score = view.findViewById(R.id.txt_water_score);
            TextView desc = view.findViewById(R.id.txt_water_desc);
            score.setText("+" + task.getScore());
            desc.setText(task.getDesc());
            // 未达成的任务显示为灰色，不能领取
            score.setBackgroundResource(task.isReceive() ? R.drawable.themequan : R.drawable.grayquan);
            // A final local lets the click listener report this bubble's original position even
            // after other bubbles are removed.
            final int index = i;
            if (task.isReceive()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.clickListener(v, index);
                        }
                    }
                });
            } else {
                // 灰色气泡吞掉点击，不触发整个控件的点击
                view.setClickable(true);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // 上下浮动
            ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -6 * mDensity);
            // Durations of 1500, 1800 and 2100ms repeat by index, so neighbouring bubbles bob out
            // of step.
            floatAnimator.setDuration(1500 + (i % 3) * 300);
            // Reverse repeat moves the bubble up 6dp and back until the animator is cancelled.
            floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
            floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
            floatAnimator.start();
            view.setTag(R.id.txt_water_score, floatAnimator);
            // 记下位置序号，移除别的气泡后位置不变
            view.setTag(R.id.txt_water_desc, i);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object slot = child.getTag(R.id.txt_water_desc);
            // The stored original index picks the slot, falling back to the child index; past nine
            // bubbles the slots wrap, e.g. index 10 reuses slot 1 at (0.7, 0.3).
            float[] position = POSITIONS[(slot instanceof Integer ? (Integer) slot : i) % POSITIONS.length];
            // Each offset is capped so the bubble stays inside the view; e.g. width 400 and
            // fraction 0.8 give 320, but a 100px-wide bubble caps it at 300. Math.max(0, …) keeps
            // a bubble wider than the view at 0.
            int x = Math.min((int) (width * position[0]), Math.max(0, width - child.getMeasuredWidth()));
            int y = Math.min((int) (height * position[1]), Math.max(0, height - child.getMeasuredHeight()));
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    public void setViewInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDestroyPoint(int destroyPoint) {
        mDestroyPoint = destroyPoint;
    }

    /**
     * 气泡飞向回收点并渐隐，结束后移除
     */
    public void animRemoveView(final View view) {
        Object floatAnimator = view.getTag(R.id.txt_water_score);
        if (floatAnimator instanceof Animator) {
            ((Animator) floatAnimator).cancel();
        }
        // Clearing the click handler stops another tap from collecting the same bubble while it
        // flies.
        view.setOnClickListener(null);
        view.setClickable(false);
        // getX and getY include the current float translation, so the flight starts where the
        // bubble is drawn.
        Point start = new Point((int) view.getX(), (int) view.getY());
        // The target is centred horizontally, with mDestroyPoint converted from dp to pixels.
        Point end = new Point((getWidth() - view.getWidth()) / 2, (int) (mDestroyPoint * mDensity));
        ValueAnimator animator = ValueAnimator.ofObject(new CenterEvaluator(), start, end);
        animator.setDuration(REMOVE_DURATION);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                view.setX(point.x);
                view.setY(point.y);
                view.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The bubble is removed only after the flight ends; the other bubbles keep their
                // slots through their stored indexes.
                removeView(view);
            }
        });
        animator.start();
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {
        void clickListener(View view, int type);
    }
}
