/*
 * Lists the emission entries of one category: the entry name, the amount entered with its unit,
 * and the resulting tonnes. Entries with a non-positive amount are collapsed in place with the
 * same layout-param method as CarbonTablayoutAdapter, so positions still match mList.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.utils.StringUtils;

import java.util.List;

public class CarbonTablayoutitemAdapter extends RecyclerView.Adapter<CarbonTablayoutitemAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EmissionBean> mList;

    public CarbonTablayoutitemAdapter(Activity activity, List<EmissionBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.carbon_tablayout_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recycled holders are reset on every bind; an amount of 0 or less collapses the row.
        if (mList.get(position).getNum() > 0) {
            setVisibility(holder.linView, true);
            holder.mName.setText(mList.get(position).getName());
            // The raw double is concatenated with the unit and not formatted, so an amount of 12
            // is shown as "12.0" followed by the unit.
            holder.mCo2.setText(mList.get(position).getNum() + mList.get(position).getUnit());
            // Tonnes = amount × co2 / 1000, the same formula CarbonclassAdapter uses for its
            // subtotal. For example, an amount of 200 with a co2 of 2.5 gives 500 / 1000 = 0.5
            // before threeDouble formatting.
            holder.mNum.setText(StringUtils.threeDouble(mList.get(position).getNum() * mList.get(position).getCo2() / 1000.0) + "吨");
        } else {
            setVisibility(holder.linView, false);
        }

    }

    /**
     * Collapses with GONE plus a 0×0 size, or restores WRAP_CONTENT by MATCH_PARENT. The view's
     * params must be RecyclerView.LayoutParams for the cast to work.
     */
    public void setVisibility(View view, boolean isVisibility) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisibility) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }

        view.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mCo2;
        private final TextView mNum;
        private final LinearLayout linView;

        public ViewHolder(View itemView) {
            super(itemView);
            linView = itemView.findViewById(R.id.lin_view);
            mName = itemView.findViewById(R.id.txt_name);
            mCo2 = itemView.findViewById(R.id.txt_co2);
            mNum = itemView.findViewById(R.id.txt_num);
        }
    }
}
