/*
 * Provides every screen with at most one loading dialog at a time, plus a way to hide the soft
 * keyboard. `showLoading` always closes the current dialog before opening a new one, and
 * `dismissLoading` closes it and forgets it.
 */
package com.talbetix.carbon.data.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talbetix.carbon.data.dialog.EaseProgressDialog;

/**
 * Base of every screen: the loading dialog and the keyboard helpers.
 */
public class BaseActivity extends AppCompatActivity {

    private EaseProgressDialog loadingDialog;

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // Nothing is shown once the activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog = new EaseProgressDialog.Builder(this)
                .setLoadingMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later call never
        // acts on a stale dialog.
        loadingDialog = null;
    }

    public void hideKeyboard() {
        closeKeybord(this);
    }

    /**
     * Static, so other code can pass in any activity. It uses the decor view's window token, so it
     * works whichever view has focus.
     */
    public static void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
