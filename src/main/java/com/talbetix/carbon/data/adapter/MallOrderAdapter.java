/*
 * Shows mall orders in a RecyclerView, one row per OrdersBean, with title, status text,
 * price-and-points text and purchase date. Rows are added with addAll, then changed with update
 * (status), removed with clear(id) or emptied with clear(). Each of these calls sends the matching
 * RecyclerView notification so the rows redraw. Tapping a row serializes that order with Gson and
 * opens MallExchangeActivity with it under the "order" tag.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.MallExchangeActivity;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MallOrderAdapter extends RecyclerView.Adapter<MallOrderAdapter.ViewHolder> {
    private List<MallBean.OrdersBean> mList;
    private Activity mActivity;

    public MallOrderAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so successive pages build up; a null batch is ignored and
     * nothing is redrawn.
     */
    public void addAll(List<MallBean.OrdersBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the status of the first order whose id equals oid and redraws only that row; if no id
     * matches, nothing changes and no notification is sent.
     */
    public void update(int oid, int stats) {
        for (int x = 0; x < mList.size(); x++){
            if (mList.get(x).getId() == oid){
                mList.get(x).setStatus(stats);
                notifyItemChanged(x);
                break;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first order with this id; notifyItemRemoved lets later rows shift up by one
     * without rebinding the whole list.
     */
    public void clear(int id) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).getId() == id) {
                mList.remove(x);
                notifyItemRemoved(x);
                break;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mall_order_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getTitle());
        // Status 0 reads "awaiting shipment", 1 reads "awaiting receipt", and any other value,
        // such as 2 or -1, falls through to "completed".
        holder.mStats.setText(mList.get(position).getStatus() == 0 ? "待发货" : mList.get(position).getStatus() == 1 ? "待收货" : "已完成");
        // Price 0 shows points alone (score 50 gives "50积分"); otherwise score 0 shows the yuan
        // sign plus StringUtils.moneyyuan of the price as a string; otherwise both, e.g. "￥" +
        // moneyyuan("1200") + "  +  30积分".
        holder.mPriceScore.setText(mList.get(position).getPrice() == 0 ? mList.get(position).getScore() + "积分" : mList.get(position).getScore() == 0 ? "￥" + StringUtils.moneyyuan("" + mList.get(position).getPrice()) : "￥" + StringUtils.moneyyuan("" + mList.get(position).getPrice()) + "  +  " + mList.get(position).getScore() + "积分");
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getBuy_time(), "yyyy.MM.dd"));

        // Final reference so the click listener serializes the order bound at this position.
        final MallBean.OrdersBean item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(mActivity, MallExchangeActivity.class, 0, "order", new Gson().toJson(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mPriceScore;
        private final TextView mStats;
        private final TextView mTime;

        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.txt_title);
            mPriceScore = view.findViewById(R.id.txt_price_score);
            mTime = view.findViewById(R.id.txt_time);
            mStats = view.findViewById(R.id.txt_stats);
        }
    }
}
