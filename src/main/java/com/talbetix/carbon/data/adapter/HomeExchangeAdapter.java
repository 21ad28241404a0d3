/*
 * Shows the exchange names from a list supplied by the caller, one text row each. A tap hands the
 * tapped ExchangeBean to the OnItemClick callback, and the adapter takes no other action; with a
 * null callback, taps do nothing.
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
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.inter.OnItemClick;

import java.util.List;

public class HomeExchangeAdapter extends RecyclerView.Adapter<HomeExchangeAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ConfigBean.ExchangeBean> mList;
    private OnItemClick mOnItemClick;
    public HomeExchangeAdapter(Activity activity, List<ConfigBean.ExchangeBean> list, OnItemClick onItemClick) {
        this.mActivity = activity;
        this.mList = list;
        this.mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.home_exchange_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the exchange name is shown; the rest of the bean reaches the caller through the
        // click callback.
        holder.mTxt_name.setText(mList.get(position).getExchange());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and this check turns a tap into a no-op when none was
                // given.
                if (mOnItemClick!=null){
                    mOnItemClick.onItem(mList.get(position));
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
            super(itemView);
            mTxt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
