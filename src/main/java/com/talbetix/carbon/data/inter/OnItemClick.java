/*
 * Callback that hands over the clicked item as a plain Object.
 */
package com.talbetix.carbon.data.inter;

/**
 * Item点击时间监听器
 */

public interface OnItemClick {

    public void onItem(Object obj);
}
