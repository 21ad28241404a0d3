/*
 * Long-press callback given the item View and position, returning a boolean.
 */
package com.talbetix.carbon.data.inter;

import android.view.View;

/**
 * recycleview/listview 长按item监听器
 */

public interface OnItemLongClickListener {

    public boolean onItemLongClick(View v, int pos);
}
