/*
 * Single-method callback given the clicked dialog and an integer value.
 */
package com.talbetix.carbon.data.inter;

import android.content.DialogInterface;

/**
 * 对话框回调监听
 */

public interface DialogCallBack {
    public void onClick(DialogInterface dialog, int num);
}
