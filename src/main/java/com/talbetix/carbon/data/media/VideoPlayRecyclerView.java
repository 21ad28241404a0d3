package com.talbetix.carbon.data.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向翻页的视频列表: 每屏一个item, 滑动停下后把当前页交给 VideoPlayAdapter.onPageSelected。
 */
public class VideoPlayRecyclerView extends RecyclerView {
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    /**
     * The page last reported to the adapter; NO_POSITION until the first page is shown.
     */
    private int mCurrentPosition = NO_POSITION;

    public VideoPlayRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
        // The snap helper settles every fling or drag on exactly one page.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    selectPage();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new adapter starts over, so its first shown page is reported again.
        mCurrentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first page (or the one scrollToPosition chose) is reported once it is laid out.
        // Posting keeps the adapter's view changes out of this layout pass.
        if (mCurrentPosition == NO_POSITION && getChildCount() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    selectPage();
                }
            });
        }
    }

    private void selectPage() {
        if (!(getAdapter() instanceof OnPageChangeListener)) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // Settling on the page already selected reports nothing.
        if (position == NO_POSITION || position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        ((OnPageChangeListener) getAdapter()).onPageSelected(position, snapView);
    }
}
