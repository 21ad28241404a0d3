/*
 * Shows one row per year of emission history: a year label, a line comparing the summed actual
 * emissions with the approved figure, and a nested vertical RecyclerView that lists that year's
 * entries through HistorylistAdapter. The list passed in is stored as given, and the adapter has
 * no methods to change it.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.HistorylistBean;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Activity mActivity;
    private List<HistorylistBean> mList;

    public HistoryAdapter(Activity activity, List<HistorylistBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.history_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The year is shown with the suffix "年" appended.
        holder.mTxtyear.setText(mList.get(position).getYear()+"年");
        // Actual emissions are the sum of getEmission over the year's entries, accumulated in an
        // int. Example: entries 12, 30 and 8 give 50; an empty list gives 0.
        int approve=0;
        for (int i=0;i<mList.get(position).getEmissions().size();i++){
            approve+=mList.get(position).getEmissions().get(i).getEmission();
        }
        // Both figures are wrapped in font tags so Html.fromHtml renders them in red inside the
        // label.
        final String total = "<font color='#CE0000'>" + approve+ "</font>";
        final String totals = "<font color='#CE0000'>" + mList.get(position).getApprove() + "</font>";
        holder.mTxtvalue.setText(Html.fromHtml("实际排放:"+total+"吨      核定排放:"+totals+"吨"));

        // A fresh inner adapter and layout manager are attached on every bind, so a recycled
        // holder shows the current year's entries, not those of the year it showed before.
        HistorylistAdapter historylistAdapter = new HistorylistAdapter(mActivity,mList.get(position).getEmissions());
        holder.mRecylist.setLayoutManager(new LinearLayoutManager(mActivity));
        holder.mRecylist.setAdapter(historylistAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtyear;
        private final TextView mTxtvalue;
        private final RecyclerView mRecylist;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtyear = itemView.findViewById(R.id.txt_year);
            mTxtvalue = itemView.findViewById(R.id.txt_value);
            mRecylist = itemView.findViewById(R.id.recy_list);
        }
    }
}
