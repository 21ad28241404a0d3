/*
 * Shows a centred, message-only dialog in the login_dialog style, which the user can close by
 * touching outside it or pressing back. It inflates the layout itself and uses the inner
 * dialog_view LinearLayout as content at wrap-content size.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.carbon.R;

public class LogineDialog extends Dialog {
    private Context mContext;
    private String message;

    public LogineDialog(Context context,String message) {
        super(context, R.style.login_dialog);
        mContext = context;
        this.message = message;
        // Set in the constructor, so both cancel behaviours are in place before the dialog is
        // first shown.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mDialogLinearLayout = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View myPluginView = inflater.inflate(R.layout.logine_dialog, null);
        TextView tv_title = myPluginView.findViewById(R.id.tv_title);
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to setText.
        tv_title.setText(""+message);

        mDialogLinearLayout = (LinearLayout) myPluginView
                .findViewById(R.id.dialog_view);

        // WRAP_CONTENT on both axes with CENTER gravity keeps the panel at its natural size in the
        // middle of the window instead of stretching it.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        setContentView(mDialogLinearLayout, param);

    }

}
