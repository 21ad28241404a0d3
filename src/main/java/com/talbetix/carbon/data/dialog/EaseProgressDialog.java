/*
 * A ProgressDialog subclass whose instances are made through a nested fluent Builder rather than
 * its protected constructors. The Builder collects the message, the two cancel flags and a cancel
 * listener. build creates the dialog with the Dialog_Light style and applies them, and show does
 * the same and then displays the dialog.
 */
package com.talbetix.carbon.data.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talbetix.carbon.R;

public class EaseProgressDialog extends ProgressDialog {

    protected EaseProgressDialog(Context context) {
        // Theme 0 lets the platform pick its default dialog theme.
        this(context,0);
    }

    protected EaseProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Both flags default to false, so an unconfigured dialog is not cancelled by the back key
         * or by touches outside it.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogInterface.OnCancelListener cancelListener;
        private String message;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the string resource right away, through the context given to the Builder.
         */
        public EaseProgressDialog.Builder setLoadingMessage(int message) {
            this.message = mContext.getString(message);
            return this;
        }

        public EaseProgressDialog.Builder setLoadingMessage(String message) {
            this.message = message;
            return this;
        }

        public EaseProgressDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EaseProgressDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public EaseProgressDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public EaseProgressDialog build() {
            EaseProgressDialog dialog = new EaseProgressDialog(mContext, R.style.Dialog_Light);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setMessage(message);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        /**
         * Each call builds a new dialog. The caller keeps the returned dialog to dismiss it later.
         */
        public EaseProgressDialog show() {
            EaseProgressDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

}
