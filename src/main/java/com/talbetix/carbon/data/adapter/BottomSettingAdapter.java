/*
 * Lists plain strings, one TextView per row, and reports which string was tapped. The list is kept
 * as the caller passed it, and the adapter never changes it itself. A tap passes the row's text to
 * the OnButtonClick callback, which may be null.
 */
package com.talbetix.carbon.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.inter.OnButtonClick;

import java.util.List;

public class BottomSettingAdapter extends RecyclerView.Adapter<BottomSettingAdapter.ViewHolder> {
    private Context mActivity;
    private List<String> mList;
    private OnButtonClick mOnButtonClick;


    /**
     * The callback may be null; rows still render, but taps are ignored.
     */
    public BottomSettingAdapter(Context activity, List<String> list ,OnButtonClick onButtonClick) {
        this.mActivity = activity;
        this.mList = list;
        this.mOnButtonClick = onButtonClick;
    }



    @Override
    public BottomSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.bottom_setting_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(BottomSettingAdapter.ViewHolder holder, int position) {
        holder.mTxt_name.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text itself, not the position, is passed on, so the callback tells rows
                // apart only by their labels.
                if (mOnButtonClick != null) mOnButtonClick.onButton(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxt_name;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxt_name = itemView.findViewById(R.id.txt_name);
        }


    }
}
