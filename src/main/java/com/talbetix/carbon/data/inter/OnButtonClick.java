/*
 * Callback that reports a button press by handing over a String id.
 */
package com.talbetix.carbon.data.inter;

/**
 * 按钮点击监听器
 */

public interface OnButtonClick {

    public void onButton(String id);
}
