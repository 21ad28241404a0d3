/*
 * Draws the letters A to Z and # in equal-height cells and maps a touch's Y position to one of
 * those cells. Down and move events report a letter to the listener only when the cell changes. Up
 * or cancel clear the highlight, and each change redraws the view so the touched letter takes the
 * theme colour.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talbetix.carbon.R;

/**
 * 通讯录右侧字母索引条：A-Z 与 #，按下或滑动到某个字母时回调该字母。
 */
public class FastIndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    // 当前按下的字母，-1 表示未按下
    private int mTouchIndex = -1;
    private OnLetterUpdateListener mListener;

    public FastIndexView(Context context) {
        this(context, null);
    }

    public FastIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is 20dp wide by 16dp per letter tall, e.g. (int)(16 × 1.5) × 27 = 648px
        // at density 1.5; resolveSize lets the parent's spec cap or override it.
        int width = resolveSize((int) (20 * mDensity), widthMeasureSpec);
        int height = resolveSize((int) (16 * mDensity) * LETTERS.length, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent (ascent is negative) centres the glyphs
        // vertically inside each cell.
        float baseline = cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(getResources().getColor(i == mTouchIndex ? R.color.main_theme : R.color.txt70));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Y divided by the cell height gives the letter index; e.g. a view 540px tall has
                // 20px cells, so y = 95 maps to index 4, "E".
                int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
                // A drag can leave the view above or below, so the index is clamped to 0..26 to
                // stay inside LETTERS.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // 同一字母只回调一次
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setListener(OnLetterUpdateListener listener) {
        this.mListener = listener;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
