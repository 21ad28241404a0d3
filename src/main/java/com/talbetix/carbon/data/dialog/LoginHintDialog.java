/*
 * Prompts the user to log in and, on confirm, restarts the app's task at LoginActivity. With no
 * message or an empty one, the text defined by the layout stays in place.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.LoginActivity;

public class LoginHintDialog extends Dialog {
    private Context mContext;
    private String mContent;

    public LoginHintDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext =  context;
    }

    public LoginHintDialog(Context context, String content) {
        super(context, R.style.MyDialog);
        mContext = context;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout_pop);

        TextView txt_content = findViewById(R.id.txt_content);
        // Keeps the layout's default text when the one-argument constructor left mContent null.
        if(!TextUtils.isEmpty(mContent)){
            txt_content.setText(mContent);
        }

        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.click_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,LoginActivity.class);
                // CLEAR_TASK combined with NEW_TASK removes every activity in the target task
                // before LoginActivity starts, so back from login does not return to earlier
                // screens. NEW_TASK also lets a non-activity Context start it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(i);
                dismiss();
            }
        });

    }
}
