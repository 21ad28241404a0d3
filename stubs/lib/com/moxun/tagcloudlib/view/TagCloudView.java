// Stand-in for TagCloudView (not served by any registry): lays the adapter's tag views out on a
// sphere seen from the front (evenly spread points, back ones smaller and fainter); dragging
// turns the sphere, a tap on a tag calls the OnTagClickListener with its position.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private TagsAdapter mAdapter;
    private OnTagClickListener mListener;
    /** Unit-sphere points of the tags, by position. */
    private float[][] mPoints = new float[0][];
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the touch slop is set up here; the styled attributes the library reads from attrs,
        // such as its light and dark tag colors, are ignored by this stub.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(TagsAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        mPoints = new float[count][];
        for (int i = 0; i < count; i++) {
            // Fibonacci sphere: evenly spread points on the unit sphere.
            float y = count == 1 ? 0 : 1 - 2f * i / (count - 1);
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            mPoints[i] = new float[]{(float) (Math.cos(phi) * r), y, (float) (Math.sin(phi) * r)};
            final int position = i;
            final View child = adapter.getView(getContext(), i, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(TagCloudView.this, child, position);
                    }
                }
            });
            addView(child);
        }
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float radius = Math.max(0, Math.min(width, height) / 2f - maxChild / 2f);
        float cx = width / 2f;
        float cy = height / 2f;
        for (int i = 0; i < getChildCount() && i < mPoints.length; i++) {
            View child = getChildAt(i);
            float[] p = mPoints[i];
            // z = 1 is the front of the sphere, -1 the back.
            float depth = (p[2] + 1) / 2;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (int) (cx + p[0] * radius - w / 2f);
            int top = (int) (cy + p[1] * radius - h / 2f);
            child.layout(left, top, left + w, top + h);
            float scale = 0.6f + 0.4f * depth;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.4f + 0.6f * depth);
            child.setTranslationZ(depth);
            if (mAdapter != null) {
                // The tint is a fixed gray here: 200 at the back (depth 0), 0 at the front (depth
                // 1), e.g. depth 0.5 gives rgb(100, 100, 100). The library instead blends its
                // configured light and dark colors.
                int gray = (int) (200 * (1 - depth));
                mAdapter.onThemeColorChanged(child, Color.rgb(gray, gray, gray));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float size = Math.max(1, Math.min(getWidth(), getHeight()));
                rotate((ev.getY() - mLastY) / size * (float) Math.PI, -(ev.getX() - mLastX) / size * (float) Math.PI);
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            default:
                return true;
        }
    }

    /** Turns the sphere by ax radians about the x axis and ay about the y axis. */
    private void rotate(float ax, float ay) {
        double sx = Math.sin(ax), cxr = Math.cos(ax), sy = Math.sin(ay), cyr = Math.cos(ay);
        for (float[] p : mPoints) {
            double y = p[1] * cxr - p[2] * sx;
            double z = p[1] * sx + p[2] * cxr;
            double x = p[0] * cyr + z * sy;
            z = -p[0] * sy + z * cyr;
            p[0] = (float) x;
            p[1] = (float) y;
            p[2] = (float) z;
        }
        requestLayout();
    }
}
