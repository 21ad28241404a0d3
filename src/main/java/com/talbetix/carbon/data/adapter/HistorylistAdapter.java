/*
 * Renders each monthly emission entry of one year as a single label: the month, then the amount in
 * tons, with the amount in red through Html.fromHtml. It holds the list HistoryAdapter passes in
 * and has no methods to change it.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EmissionsBean;

import java.util.List;

public class HistorylistAdapter extends RecyclerView.Adapter<HistorylistAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EmissionsBean> mList;

    public HistorylistAdapter(Activity activity, List<EmissionsBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.history_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The spaces sit inside the font tag, so they belong to the red span. Example: month 3
        // with emission 12 gives "3月排放：" followed by a red " 12 " and then "吨".
        final String total = "<font color='#CE0000'>" + " " + mList.get(position).getEmission() + " " + "</font>";
        holder.mTxtvalue.setText(Html.fromHtml(mList.get(position).getMonth() + "月排放：" + total + "吨"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtvalue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtvalue = itemView.findViewById(R.id.txt_value);
        }
    }
}
