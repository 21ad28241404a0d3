/*
 * Displays a caller-supplied list of strings in home_exchange_item rows and passes the tapped
 * string to the OnButtonClick given at construction. The list is kept by reference and this
 * adapter never calls notify, so the caller must do that after editing the list.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.inter.OnButtonClick;

import java.util.List;

public class StringlistAdapter extends RecyclerView.Adapter<StringlistAdapter.ViewHolder> {

    private Activity mActivity;
    private List<String> mList;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnButtonClick mOnButtonClick;
    public StringlistAdapter(Activity context,List<String> list,OnButtonClick mOnButtonClick){
        this.mActivity = context;
        this.mList = list;
        this.mOnButtonClick = mOnButtonClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.home_exchange_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTxt_name.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClick != null) {
                    // The row's own text is the value handed back, so the callback has to compare
                    // it with the strings it supplied.
                    mOnButtonClick.onButton(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxt_name;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );
            mTxt_name = itemView.findViewById( R.id.txt_name );
        }
    }
}
