/*
 * Lists the user's purchases of score points, one row per order. Each row shows the points bought,
 * the order date and the amount paid as a deduction. Orders are appended with addAll and removed
 * with clear, and both refresh the whole list.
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
import com.talbetix.carbon.data.bean.ScoreOrderBean;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分购买
 */
public class ScoreBuyListAdapter extends RecyclerView.Adapter<ScoreBuyListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ScoreOrderBean.OrdersBean> mList;

    public ScoreBuyListAdapter(Activity activity) {
        this.mActivity = activity;
        // The list starts empty, so nothing shows until addAll is called.
        mList = new ArrayList<>();
    }

    /**
     * 添加
     */
    public void addAll(List<ScoreOrderBean.OrdersBean> list) {
        // A null list is ignored and no refresh is triggered.
        if (list != null) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.score_buy_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The title is the score count followed by "积分"; for example 100 becomes "100积分".
        holder.mTitle.setText(mList.get(position).getScore() + "积分");
        // Only the date part of the order time is shown, in the form year.month.day.
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "yyyy.MM.dd"));
        // The price is passed to StringUtils.moneyyuan as a string. The result gets a minus sign
        // in front and "元" after it, so every row reads as money spent.
        holder.mMoney.setText("-" + StringUtils.moneyyuan("" + mList.get(position).getPrice()) + "元");
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 定义界面布局
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mTime = itemView.findViewById(R.id.txt_time);
            mMoney = itemView.findViewById(R.id.txt_money);
        }
    }
}
