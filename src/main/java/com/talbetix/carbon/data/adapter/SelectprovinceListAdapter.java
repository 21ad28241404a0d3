/*
 * Top level of the region picker: lists province names from a caller-owned CityBean list and, on a
 * tap, passes that province's ChildrenBeanX cities and its name to OnClickItemlistener. Unlike the
 * city and district adapters, it accepts any Context, which it uses only for LayoutInflater. The
 * list is kept by reference, so the caller must notify this adapter after changing it.
 */
package com.talbetix.carbon.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ChildrenBeanX;
import com.talbetix.carbon.data.bean.CityBean;

import java.util.List;

public class SelectprovinceListAdapter  extends RecyclerView.Adapter<SelectprovinceListAdapter.ViewHolder> {
    private Context mActivity;
    /**
     * Shared with the caller rather than copied; row count and text follow whatever the list
     * holds.
     */
    List<CityBean> mList;
    public SelectprovinceListAdapter(Context activity, List<CityBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_city_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mName.setText(mList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mOnClickItemlistener != null) {
                    mOnClickItemlistener.onProvinceItem(mList.get(position).getChildren(),mList.get(position).getText());
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
        }
    }
    /**
     * Gets the tapped province's cities and its name, ready to be passed to SelectcityListAdapter.
     */
    public interface OnClickItemlistener{
        void onProvinceItem(List<ChildrenBeanX> list,String text);
    }
    public OnClickItemlistener mOnClickItemlistener;
    public void setOnClickItemlistener( OnClickItemlistener mOnClickItemlistener) {
        this.mOnClickItemlistener = mOnClickItemlistener;
    }
}
