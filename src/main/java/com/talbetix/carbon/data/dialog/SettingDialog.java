/*
 * Shows a list of strings in a RecyclerView inside a dialog with the MyDialog style, and reports
 * the tapped entry to the caller. The list and callback come in through the constructor. onCreate
 * builds the adapter with a wrapping listener that passes the adapter's string on to the caller's
 * OnButtonClick and then closes the dialog.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.adapter.BottomSettingAdapter;
import com.talbetix.carbon.data.inter.OnButtonClick;

import java.util.List;

public class SettingDialog extends Dialog {

    private Context mContext;
    private OnButtonClick mOnButtonClick;
    private List<String> mList;

    public SettingDialog(@NonNull Context context, List<String> mList, OnButtonClick mOnButtonClick) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mList = mList;
        this.mOnButtonClick = mOnButtonClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout_dialog);
        RecyclerView recycler = findViewById(R.id.recy_list);
        BottomSettingAdapter adapter = new BottomSettingAdapter(mContext, mList, new OnButtonClick() {
            @Override
            public void onButton(String position) {
                // The caller's callback is optional, and the dialog dismisses after any tap either
                // way.
                if (mOnButtonClick != null)
                    mOnButtonClick.onButton(position);
                dismiss();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }
}
