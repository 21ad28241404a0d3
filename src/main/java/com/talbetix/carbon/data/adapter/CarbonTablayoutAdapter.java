/*
 * Shows one card per calculation category, with the category's emission entries in a nested list
 * and its total in tonnes. Rows whose stored total is not positive are collapsed to zero size
 * rather than removed, so adapter positions still match mList one to one. Each bind feeds the
 * category's emission list to a new CarbonTablayoutitemAdapter, and setVisibility rewrites the
 * item's layout params to show or collapse the row.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.CarboncalculateBean;
import com.talbetix.carbon.data.utils.StringUtils;

import java.util.List;

public class CarbonTablayoutAdapter extends RecyclerView.Adapter<CarbonTablayoutAdapter.ViewHolder> {
    /**
     * Used only to inflate layouts and to build the nested adapters and layout managers.
     */
    private Activity mActivity;
    private List<CarboncalculateBean> mList;

    public CarbonTablayoutAdapter(Activity activity, List<CarboncalculateBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.carbon_tablayout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches must run on every bind because holders are recycled, so a collapsed holder
        // can later show a visible row and the other way round; a total of exactly 0 is collapsed
        // too.
        if (mList.get(position).getNum() > 0) {
            setVisibility(holder.linView, true);
            holder.mType.setText(mList.get(position).getType());
            // A new inner adapter and layout manager are made on each bind, so the nested list
            // always reflects the current getEmission() contents for this position.
            CarbonTablayoutitemAdapter carbonclassAdapter = new CarbonTablayoutitemAdapter(mActivity, mList.get(position).getEmission());
            holder.mList.setLayoutManager(new LinearLayoutManager(mActivity));
            holder.mList.setAdapter(carbonclassAdapter);
            // The total is formatted with StringUtils.threeDouble and the tonne unit is appended.
            holder.mNum.setText(StringUtils.threeDouble(mList.get(position).getNum()) + "吨");
        } else {
            setVisibility(holder.linView, false);
        }

    }

    /**
     * Hiding sets GONE and also forces width and height to 0, so the row leaves no gap; showing
     * restores WRAP_CONTENT height and MATCH_PARENT width. The cast needs the view's params to be
     * RecyclerView.LayoutParams, or it throws ClassCastException.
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

        // Setting the params back is what makes the changed size take effect in the next layout
        // pass.
        view.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final RecyclerView mList;
        private final TextView mNum;
        private final LinearLayout linView;

        public ViewHolder(View itemView) {
            super(itemView);
            linView = itemView.findViewById(R.id.lin_view);
            mType = itemView.findViewById(R.id.txt_type);
            mList = itemView.findViewById(R.id.recy_list);
            mNum = itemView.findViewById(R.id.txt_num);
        }
    }
}
