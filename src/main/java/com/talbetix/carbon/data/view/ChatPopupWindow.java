/*
 * Long-press menu for chat messages, built as one horizontal row of TextViews, one per MenuItem.
 * setMenus fills the row; show measures it and places it centered over the pressed message. If
 * there is no room above, inside the list's top edge, it goes below. A tap passes only the item id
 * to the listener, wrapped in a MenuItemBean, and then closes the popup.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.MenuItemBean;

import java.util.List;

/**
 * 聊天消息长按菜单：一排文字按钮，显示在被长按的消息上方（上方放不下时显示在下方）。
 */
public class ChatPopupWindow extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mMenuView;
    private OnPopupWindowItemClickListener mListener;

    public ChatPopupWindow(Context context) {
        super(context);
        mContext = context;
        // The row is built in code and stays the popup's content view; setMenus only swaps its
        // children.
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        mMenuView.setBackgroundColor(context.getResources().getColor(R.color.txt080));
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background keeps the popup's own frame invisible behind the colored row.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置要显示的菜单项
     */
    public void setMenus(List<MenuItem> items) {
        // Old items are cleared first, so calling setMenus again replaces the menu instead of
        // appending to it.
        mMenuView.removeAllViews();
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (MenuItem item : items) {
            TextView textView = new TextView(mContext);
            textView.setText(item.getTitle());
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setPadding(padding, padding, padding, padding);
            // Only the id is kept; the listener gets a fresh MenuItemBean carrying just that id.
            final int itemId = item.getItemId();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        MenuItemBean bean = new MenuItemBean();
                        bean.setItemId(itemId);
                        mListener.onMenuItemClick(bean);
                    }
                    // The popup closes on every tap, whether or not a listener is set.
                    dismiss();
                }
            });
            mMenuView.addView(textView);
        }
    }

    /**
     * @param parent 消息列表
     * @param anchor 被长按的消息
     */
    public void show(View parent, View anchor) {
        // The popup has not been laid out yet, so it is measured here to get the width and height
        // used below.
        mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        // Centers the menu on the anchor. An anchor at x=100 that is 300 wide, with a 200-wide
        // menu, gives x = 100 + 50 = 150.
        int x = anchorLocation[0] + (anchor.getWidth() - mMenuView.getMeasuredWidth()) / 2;
        int y = anchorLocation[1] - mMenuView.getMeasuredHeight();
        // When the space above would start above the list's top, the menu is moved just below the
        // anchor instead.
        if (y < parentLocation[1]) {
            y = anchorLocation[1] + anchor.getHeight();
        }
        // x is clamped at 0 so a wide menu over a narrow message does not start off the left edge.
        showAtLocation(parent, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    public void setOnPopupWindowItemClickListener(OnPopupWindowItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnPopupWindowItemClickListener {
        boolean onMenuItemClick(MenuItemBean item);
    }
}
