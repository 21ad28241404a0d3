/*
 * Holds a menu of chat actions and a ChatPopupWindow. initMenu must run first, because the other
 * methods use the two fields it creates. Callers fill the menu and hide items by id, and then show
 * passes only the visible items to the popup.
 */
package com.talbetix.carbon.data.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.talbetix.carbon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天长按菜单的帮助类：持有菜单项（复制、撤回、删除），按可见性生成 ChatPopupWindow 并显示。
 */
public class PopupWindowHelper {
    private ChatPopupWindow mPopupWindow;
    private Menu mMenu;

    @SuppressLint("RestrictedApi")
    public void initMenu(Context context) {
        // A popup still showing from an earlier call is dismissed before its reference is
        // replaced.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = new ChatPopupWindow(context);
        // MenuBuilder is an appcompat internal class, hence the RestrictedApi suppression; here it
        // holds the items as an in-memory list.
        mMenu = new MenuBuilder(context);
    }

    /**
     * 默认菜单：复制、撤回、删除
     */
    public void setDefaultMenus() {
        // Clearing first means repeated calls leave exactly three items, with orders 0 to 2.
        mMenu.clear();
        mMenu.add(Menu.NONE, R.id.action_chat_copy, 0, "复制");
        mMenu.add(Menu.NONE, R.id.action_chat_recall, 1, "撤回");
        mMenu.add(Menu.NONE, R.id.action_chat_delete, 2, "删除");
    }

    public void setOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
    }

    public MenuItem findItem(int id) {
        return mMenu.findItem(id);
    }

    public void findItemVisible(int id, boolean visible) {
        MenuItem item = mMenu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public void setOnPopupMenuItemClickListener(ChatPopupWindow.OnPopupWindowItemClickListener listener) {
        mPopupWindow.setOnPopupWindowItemClickListener(listener);
    }

    /**
     * 只显示可见的菜单项
     */
    public void show(View parent, View anchor) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isVisible()) {
                items.add(mMenu.getItem(i));
            }
        }
        // With every item hidden, nothing is shown.
        if (items.isEmpty()) {
            return;
        }
        mPopupWindow.setMenus(items);
        mPopupWindow.show(parent, anchor);
    }
}
