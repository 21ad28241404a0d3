// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a FrameLayout around one
// content view. Pulling down while the content is at its top starts a refresh, pulling up at its
// end or scrolling the content (RecyclerView, AbsListView, ScrollView...) to its end starts a
// load-more; each only while enabled and while nothing else runs, until finishRefresh /
// finishLoadMore. autoRefresh / autoLoadMore start the same from code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Finger travel (dp) a pull needs before release starts the action. */
    private static final int TRIGGER_DP = 80;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshLoadMoreListener mListener;

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;
    private RecyclerView mWatchedRecycler;

    private final RecyclerView.OnScrollListener mRecyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEnd();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mTreeScroll = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Only the flag is cleared here, unlike SmartRefreshLayout, which also plays its header's
        // finish animation and closes it.
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    /** Starts a refresh as a pull would; false when disabled or already busy. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        // The listener runs at once and on this call, unlike SmartRefreshLayout, which first
        // animates its header open.
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as reaching the end would; false when disabled or already busy. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing) {
            return false;
        }
        mLoading = true;
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mTreeScroll);
        watchRecycler();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScroll);
        if (mWatchedRecycler != null) {
            mWatchedRecycler.removeOnScrollListener(mRecyclerScroll);
            mWatchedRecycler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isAttachedToWindow()) {
            watchRecycler();
        }
    }

    private void watchRecycler() {
        View target = findTarget();
        if (target instanceof RecyclerView && target != mWatchedRecycler) {
            if (mWatchedRecycler != null) {
                mWatchedRecycler.removeOnScrollListener(mRecyclerScroll);
            }
            mWatchedRecycler = (RecyclerView) target;
            mWatchedRecycler.addOnScrollListener(mRecyclerScroll);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The view that scrolls: the first list or scroll view inside the content, else the content. */
    private View findTarget() {
        View content = content();
        View found = findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Load-more once content that can scroll has been scrolled to its end. */
    private void checkEnd() {
        View target = findTarget();
        if (target == null || target.getVisibility() != VISIBLE) {
            return;
        }
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                // Kept even when no child takes the down, so the moves of a pull still arrive.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPull == 0) {
                    View target = findTarget();
                    if (dy > mTouchSlop && mEnableRefresh && !mRefreshing && !mLoading
                            && !target.canScrollVertically(-1)) {
                        mPull = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !mRefreshing && !mLoading
                            && !target.canScrollVertically(1)) {
                        mPull = -1;
                    }
                    if (mPull != 0) {
                        // The children lose the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPull != 0) {
                    float offset = mPull > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    // No header or footer views exist in this stub; the pull shows only as the
                    // content sliding by half the finger travel, e.g. 200 px down moves it 100 px.
                    // SmartRefreshLayout moves a header or footer into that space instead.
                    content.setTranslationY(offset / 2);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0) {
                    float dy = ev.getY() - mDownY;
                    int pull = mPull;
                    mPull = 0;
                    content.animate().translationY(0).setDuration(200).start();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mTrigger) {
                        if (pull > 0 && dy > 0) {
                            autoRefresh();
                        } else if (pull < 0 && dy < 0) {
                            autoLoadMore();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
