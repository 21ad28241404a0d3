package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetix.carbon.R;

/**
 * 评论输入框: 底部的一行输入框和发送按钮。 The text (trimmed, possibly empty) goes to
 * OnTextSendListener; the listener decides whether empty text is refused.
 */
public class InputEditDialog extends Dialog {
    private Activity mActivity;
    private String hint;
    private EditText mEdContent;
    private OnTextSendListener mOnTextSendListener;

    public InputEditDialog(Activity activity, int theme, String hint) {
        super(activity, theme);
        mActivity = activity;
        this.hint = hint;
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_edit);
        getWindow().setGravity(Gravity.BOTTOM);
        mEdContent = findViewById(R.id.ed_content);
        TextView clickSend = findViewById(R.id.click_send);
        mEdContent.setHint(hint);
        clickSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The keyboard's send key works like the button.
        mEdContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    private void send() {
        String msg = mEdContent.getText().toString().trim();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // Empty text keeps the box open so the user can type; sent text is cleared and the box closes.
        if (msg.length() > 0) {
            mEdContent.setText("");
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard would otherwise stay up over the screen below.
        if (mEdContent != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdContent.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
