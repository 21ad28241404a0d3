/*
 * Draws group headers for a RecyclerView whose items are grouped, with group ids and names
 * supplied by a callback. getItemOffsets leaves a gap above the first item of each group. onDraw
 * paints the group name in that gap. onDrawOver paints a header pinned to the top of the list for
 * the group of the first visible item, and pushes it up when the next group's header arrives.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;

/**
 * 按拼音首字母分组的列表头部：每组第一项上方画组名，列表顶部悬浮当前组的组名。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private final TitleDecorationCallback mCallback;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The header height is 28 dp in px; the same value is used for the gap and for both kinds of
     * header.
     */
    private final int mTitleHeight;
    private final int mTextLeft;

    public CustomItemDecoration(Context context, TitleDecorationCallback callback) {
        mCallback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (28 * density);
        mTextLeft = (int) (16 * density);
        mBgPaint.setColor(0xFFF2F2F2);
        mTextPaint.setColor(context.getResources().getColor(R.color.txt70));
        // The text size uses scaledDensity, so it follows the user's font scale.
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    // 第一项或与上一项组不同的项是组的第一项
    private boolean isFirstInGroup(int position) {
        // getGroupId must not return null for position - 1, because equals is called on that
        // value.
        return position == 0 || !mCallback.getGroupId(position - 1).equals(mCallback.getGroupId(position));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed has no adapter position; it gets no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children currently attached are visited, so headers are drawn for on-screen groups
        // only.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The header fills the gap reserved by getItemOffsets, which ends at the child's top
            // minus its top margin.
            int bottom = child.getTop() - params.topMargin;
            drawTitle(c, left, bottom - mTitleHeight, right, bottom, mCallback.getGroupName(position));
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An empty list has no group to pin.
        if (parent.getChildCount() == 0) {
            return;
        }
        View child = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的头部顶上来时，悬浮头部随之上移
        if (position + 1 < state.getItemCount() && isFirstInGroup(position + 1) && child.getBottom() < top + mTitleHeight) {
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight,
                mCallback.getGroupName(position));
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String name) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // ascent is negative, so this centers the text vertically between top and bottom.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(name, left + mTextLeft, baseline, mTextPaint);
    }

    public interface TitleDecorationCallback {
        // 组的 id，用来判断是否为组的第一项
        String getGroupId(int position);

        // 头部显示的组名
        String getGroupName(int position);
    }
}
