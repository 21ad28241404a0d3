/*
 * Lists district names from a caller-supplied list in layout_city_item rows and reports the tapped
 * name through OnClickItemlistener. It is the lowest level of a picker shared with the province
 * and city adapters, whose callbacks hand down each level's children. The list is held by
 * reference, so the caller edits it and calls notifyDataSetChanged itself.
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
import com.talbetix.carbon.data.bean.ChildrenBean;

import java.util.List;

public class SelectAreaListAdapter extends RecyclerView.Adapter<SelectAreaListAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * The list is not copied: it is the caller's list, and getItemCount follows its current size.
     */
    List<ChildrenBean> mList;
    public SelectAreaListAdapter(Activity activity, List<ChildrenBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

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
                    mOnClickItemlistener.onDiatrictItem(mList.get(position).getText());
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
     * Receives only the district text, whereas the city and province callbacks also pass the next
     * level's children.
     */
    public interface OnClickItemlistener{
        void onDiatrictItem(String text);
    }
    public OnClickItemlistener mOnClickItemlistener;
    public void setOnClickItemlistener( OnClickItemlistener mOnClickItemlistener) {
        this.mOnClickItemlistener = mOnClickItemlistener;
    }
}
