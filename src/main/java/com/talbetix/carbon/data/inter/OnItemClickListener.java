/*
 * Callback given the clicked list item's View and its position.
 */
package com.talbetix.carbon.data.inter;

import android.view.View;

/**
 * RecyclerView/ListView item 点击监听器
 */

public interface OnItemClickListener {

    public void onItemClick(View view, int pos);
}
