/*
 * Base for fragments hosted by a BaseActivity, giving them confirm dialogs and a shared loading
 * indicator. onAttach keeps the host as mContext. The showDialog overloads turn resource ids into
 * strings, use a default title when none is given, and all end in one AlertDialog builder. The
 * loading methods forward to the host.
 */
package com.talbetix.carbon.data.fragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.BaseActivity;
import com.talbetix.carbon.data.inter.DialogCallBack;

public class BaseFragment extends EaseBaseFragment {

    public BaseActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mContext = (BaseActivity) context;
    }

    public void showDialog(int message, DialogCallBack callBack) {
        showDialog(getResources().getString(R.string.dialog_default_title),
                getResources().getString(message), callBack);
    }

    public void showDialog(String message, DialogCallBack callBack) {
        showDialog(getResources().getString(R.string.dialog_default_title),
                message, callBack);
    }

    public void showDialog(int title, int message, DialogCallBack callBack) {
        showDialog(getResources().getString(title),
                getResources().getString(message), callBack);
    }

    /**
     * Only the positive button reaches the callback, which may be null. The negative button just
     * closes the dialog.
     */
    public void showDialog(String title, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Does nothing until onAttach has set mContext.
     */
    public void showLoading() {
        if (mContext != null){
            mContext.showLoading();
        }
    }

    public void showLoading(String message) {
        if (mContext != null){
            mContext.showLoading(message);
        }
    }

    public void dismissLoading() {
        if (mContext != null){
            mContext.dismissLoading();
        }
    }
}
