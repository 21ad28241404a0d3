/*
 * Lists emission options by name and passes the tapped EmissionBean to the OnItemClick callback
 * given to the constructor.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.inter.OnItemClick;

import java.util.List;

/**
 * 排放物配置
 */

public class ConfigCarbonAdapter extends RecyclerView.Adapter<ConfigCarbonAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EmissionBean> mList;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnItemClick mOnItemClick;

    public ConfigCarbonAdapter(Activity activity, List<EmissionBean> list, OnItemClick onItemClick) {
        this.mActivity = activity;
        this.mList = list;
        this.mOnItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.config_carbon_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mTxt_name.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    // Hands over the bean at the position captured when the row was bound.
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

        public ViewHolder(View itemView) {
            super(itemView);
            mTxt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
