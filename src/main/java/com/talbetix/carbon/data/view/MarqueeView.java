/*
 * Builds one single-line, end-ellipsized TextView per string and lets ViewFlipper cycle through
 * them every 3 seconds with the caller's enter and exit animations.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talbetix.carbon.R;

import java.util.List;

/**
 * 滚动公告：多行文字轮流切换显示，进出动画由调用方指定。
 */
public class MarqueeView extends ViewFlipper {
    // 每行停留时间
    private static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewFlipper takes this interval in milliseconds.
        setFlipInterval(INTERVAL);
    }

    /**
     * @param list        要轮播的文字
     * @param inAnimResId  进入动画
     * @param outAnimResId 退出动画
     */
    public void startWithList(List<String> list, int inAnimResId, int outAnimResId) {
        // Earlier lines are dropped, so each call replaces the list rather than appending to it.
        removeAllViews();
        // An empty list leaves the flipper with no children.
        for (String text : list) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(getResources().getColor(R.color.txt080));
            addView(textView);
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        // 只有一行时不必切换
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
