/*
 * Inflates a minus button, a count and a plus button, and keeps the count in mNumber, mirrored
 * into the text view. Clicks go through changeNumber, which updates both and then notifies the
 * listener; setNumber updates them without notifying.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.carbon.R;

/**
 * 数量加减控件：- 数量 +，最小为 1。
 */
public class MyAddSubView extends LinearLayout implements View.OnClickListener {
    private TextView mSub;
    private TextView mAdd;
    private TextView mNumberView;
    private int mNumber = 1;

    public MyAddSubView(Context context) {
        this(context, null);
    }

    public MyAddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // so the finds below search those children.
        View rootView = inflate(context, R.layout.my_add_sub_view, this);
        mSub = rootView.findViewById(R.id.btn_sub);
        mAdd = rootView.findViewById(R.id.btn_add);
        mNumberView = rootView.findViewById(R.id.txt_number);
        mSub.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sub:
                // Minus does nothing at 1, so clicks cannot take the count below 1; plus has no
                // upper limit.
                if (mNumber > 1) {
                    changeNumber(mNumber - 1);
                }
                break;
            case R.id.btn_add:
                changeNumber(mNumber + 1);
                break;
        }
    }

    private void changeNumber(int number) {
        setNumber(number);
        if (mOnNumberChangeListener != null) {
            // The listener gets mNumber after setNumber has stored it, so it receives the new
            // value.
            mOnNumberChangeListener.onNumberChange(mNumber);
        }
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
        mNumberView.setText(String.valueOf(number));
    }

    /**
     * 是否可以加减
     *
     * @param select
     */
    public void setselect(boolean select) {
        // Disabling both buttons stops their clicks from reaching onClick; setNumber still changes
        // the count.
        mSub.setEnabled(select);
        mAdd.setEnabled(select);
    }

    OnNumberChangeListener mOnNumberChangeListener;

    public void setOnNumberChangeListener(OnNumberChangeListener mOnNumberChangeListener) {
        this.mOnNumberChangeListener = mOnNumberChangeListener;
    }

    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }
}
