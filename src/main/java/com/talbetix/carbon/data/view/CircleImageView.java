/*
 * Image view that clips its drawing to a circle or a rounded rectangle. It always center-crops.
 * The shape and radius are set through setShape or setShapeMode; onDraw rebuilds the clip path at
 * the current size before letting the normal image drawing run inside it.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形（或圆角）头像：图片按形状裁剪后绘制。
 */
public class CircleImageView extends AppCompatImageView {
    // 1：圆角矩形；2：圆形
    public static final int SHAPE_MODE_ROUND_RECT = 1;
    public static final int SHAPE_MODE_CIRCLE = 2;

    /**
     * The default is a circle. mRadius stays 0 until setShape runs, so switching to round rect
     * with setShapeMode alone gives square corners.
     */
    private int mShapeMode = SHAPE_MODE_CIRCLE;
    private float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param shapeMode 1 圆角矩形，2 圆形
     * @param radius    圆角半径（dp）
     */
    public void setShape(int shapeMode, int radius) {
        mShapeMode = shapeMode;
        // The radius is converted from dp to px; 8 dp at density 2 gives 16 px.
        mRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setShapeMode(int shapeMode) {
        mShapeMode = shapeMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view with no size is not drawn.
        if (width == 0 || height == 0) {
            return;
        }
        mPath.reset();
        if (mShapeMode == SHAPE_MODE_ROUND_RECT) {
            mRect.set(0, 0, width, height);
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        } else {
            // The circle fits the shorter side and is centered, so a 200×100 view shows a 100 px
            // circle in the middle.
            mPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        // Save and restore keep the clip limited to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
