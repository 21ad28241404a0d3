/*
 * Shows the user's car plates as a plain text list, backed by the adapter's own ArrayList. Callers
 * fill it with addAll and empty it with clear, and both redraw the whole list. Tapping a row
 * starts the edit screen with that row's position and plate text.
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
import com.talbetix.carbon.data.activity.CarNumberAddActivity;
import com.talbetix.carbon.data.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号列表; tapping a row opens CarNumberAddActivity to edit or delete that plate.
 */
public class CarnumberListAdapter extends RecyclerView.Adapter<CarnumberListAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Owned by the adapter: addAll copies the caller's items into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<String> mList;

    public CarnumberListAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    public void addAll(List<String> data) {
        // A null list is ignored and the current rows stay as they are.
        if (data != null) {
            // Appends rather than replaces, so loading the same plates twice shows them twice
            // unless clear runs first.
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.carnumber_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mTxt_name.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "update" mode: the id is this plate's index in the stored list, the content its text.
                ActivityUtils.skipActivity(mActivity, CarNumberAddActivity.class, position, "update", mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxt_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
