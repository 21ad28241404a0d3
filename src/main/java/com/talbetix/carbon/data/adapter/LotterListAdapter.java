/*
 * Lists the current user's lottery prizes with title, draw date and delivery status, and opens
 * LottoryReceiveActivity for a tapped prize. Rows are appended with addAll, replaced by id with
 * update, and wiped with clear. The same status-and-address test picks both the status label and
 * whether the detail screen opens in "receive" or "order" mode. The label and the mode therefore
 * always agree.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.LottoryReceiveActivity;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LotterListAdapter extends RecyclerView.Adapter<LotterListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<LotterBean.LotteriesBean> mList;

    public LotterListAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    public void addAll(List<LotterBean.LotteriesBean> marqueeList) {
        if (marqueeList != null) {
            mList.addAll(marqueeList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first prize with the same id and redraws just that row; an unknown id leaves
     * the list unchanged.
     */
    public void update(LotterBean.LotteriesBean lotteriesBean) {

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == lotteriesBean.getId()) {
                mList.set(i, lotteriesBean);
                notifyItemChanged(i);
                break;
            }
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.lotter_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getLottery_reward() + "");
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getLottery_time(), "yyyy.MM.dd"));
        // Status 0 with an empty receiver address shows "awaiting claim". Status 0 with an address
        // shows "awaiting shipment". Status 1 shows "awaiting receipt", and any other status shows
        // "received". E.g. status 0 with address "" gives the first label, and status 2 gives the
        // last.
        holder.mStats.setText(mList.get(position).getStatus() == 0 && TextUtils.isEmpty(mList.get(position).getReceiver_address()) ? "待领取" : (mList.get(position).getStatus() == 0 ? "待发货" : (mList.get(position).getStatus() == 1 ? "待收货" : "已收货")));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the whole prize, serialized with Gson, as extra data, with a uid argument
                // of 0. Unclaimed prizes open in "receive" mode and all others in "order" mode.
                ActivityUtils.skipActivity(mActivity, LottoryReceiveActivity.class, 0, mList.get(position).getStatus() == 0 && TextUtils.isEmpty(mList.get(position).getReceiver_address()) ? "receive" : "order", new Gson().toJson(mList.get(position)));

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mStats;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.txt_title);
            mTime = itemView.findViewById(R.id.txt_time);
            mStats = itemView.findViewById(R.id.txt_stats);

        }
    }
}
