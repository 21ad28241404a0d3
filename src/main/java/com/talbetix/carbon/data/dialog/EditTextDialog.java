/*
 * Shows a titled text-input dialog prefilled with content, limits the input length, and hands the
 * trimmed text to OnButtonClick when OK is pressed. The setters' values are read only in onCreate,
 * so they must be set before the dialog is first shown.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.Utils;

public class EditTextDialog extends Dialog {
    private Activity mActivity;
    private String content;
    private String title;
    private String ok;
    private String hint;
    private OnButtonClick mOnButtonClick;
    /**
     * Maximum input length. Integer.MAX_VALUE leaves the length effectively unlimited.
     */
    private int num = Integer.MAX_VALUE;
    private boolean iswrite = true;

    public EditTextDialog(Activity ctx, String title, String content, String ok, OnButtonClick onButtonClick) {
        super(ctx, R.style.MyDialog);
        mActivity = ctx;
        this.content = content;
        this.ok = ok;
        this.title = title;
        this.hint = "";
        this.num = Integer.MAX_VALUE;
        mOnButtonClick = onButtonClick;
    }

    /**
     * Takes effect only if called before the first show, because onCreate installs the filter
     * once.
     */
    public void setlength(int num) {
        this.num = num;
    }

    public void setiswrite(boolean iswrite) {
        this.iswrite = iswrite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_layout_pop);

        final EditText ed_content = findViewById(R.id.ed_content);
        TextView txt_title = findViewById(R.id.txt_title);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_ok = findViewById(R.id.btn_ok);

        ed_content.setHint(hint);
        ed_content.setText(content);
        // setFilters replaces any filters the EditText got from its layout. Because it runs after
        // setText, the prefilled content is not cut to num characters, and only later edits are
        // limited.
        ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});

        txt_title.setText(title);
        btn_ok.setText(ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard through the activity before dismissing, so it does not stay
                // up over the screen.
                Utils.closeKeybord(mActivity);
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = ed_content.getText().toString().trim();
                // Only the remark-name prompt accepts an empty value. Every other title rejects
                // empty input and reuses the title itself as the toast message.
                if (title.equals("请输入备注名")) {
                    // a remark name may be left empty
                } else {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(title);
                        return;
                    }
                }
                // Without a callback, OK does nothing further and the dialog stays open.
                if (mOnButtonClick != null) {
                    mOnButtonClick.onButton(content);
                    dismiss();
                }
            }
        });
    }

}
