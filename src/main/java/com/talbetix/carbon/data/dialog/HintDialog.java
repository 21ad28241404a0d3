/*
 * Shows a message with cancel and confirm buttons. Confirm calls OnButtonClick and closes the
 * dialog, while cancel only closes it. The two constructors differ only in the confirm button's
 * label, which defaults to "确定".
 */
package com.talbetix.carbon.data.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.inter.OnButtonClick;

public class HintDialog extends Dialog {
    private Context mContext;
    private String mContent;
    /**
     * Label for the confirm button only. The callback receives "确定" whatever this holds.
     */
    private String sure;
    private OnButtonClick mOnButtonClick;

    public HintDialog(Context context, String content, OnButtonClick onButtonClick) {
        super(context, R.style.MyDialog);
        mContext = context;
        mContent = content;
        sure = "确定";
        mOnButtonClick = onButtonClick;
    }

    public HintDialog(Context context, String content, String ok, OnButtonClick onButtonClick) {
        super(context, R.style.MyDialog);
        mContext = context;
        mContent = content;
        sure = ok;
        mOnButtonClick = onButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_layout_pop);

        TextView txt_content = findViewById(R.id.txt_content);
        TextView click_ok = findViewById(R.id.click_ok);

        txt_content.setText(mContent);
        click_ok.setText(sure);

        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without notifying the callback.
                dismiss();
            }
        });
        click_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClick != null) {
                    // Passes the fixed "确定" rather than sure, so callers get the same value from
                    // either constructor.
                    mOnButtonClick.onButton("确定");
                }
                dismiss();
            }
        });

    }
}
