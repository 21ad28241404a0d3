/*
 * Shows a user's donation entries as a list, keeping its own backing list that callers fill with
 * addAll, patch by id with update, or shrink with either clear. Each row shows the title (or the
 * content when the title is empty), the date as yyyy.MM.dd, and a status label picked from the
 * status code. A tap sends the item, serialized with Gson, to one of two screens: status 0 goes to
 * the details screen with the "order" tag, and any other status goes to the receive screen with
 * the adapter's type string.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.DonateDetailsActivity;
import com.talbetix.carbon.data.activity.DonateReceiveActivity;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDonateAdapter extends RecyclerView.Adapter<UserDonateAdapter.ViewHolder> {
    private List<DonateBean.DonatesBean> mList;
    private Activity mActivity;
    /**
     * Passed unchanged as the tag for the receive screen whenever a tapped item's status is not 0.
     */
    private String type;

    public UserDonateAdapter(Activity activity,String types) {
        mActivity = activity;
        type=types;
        mList = new ArrayList<>();
    }

    /**
     * A null argument is ignored. Items are appended after the current ones with no duplicate
     * check, and every row is redrawn.
     */
    public void addAll(List<DonateBean.DonatesBean> balances) {
        if (balances != null) {
            mList.addAll(balances);
            notifyDataSetChanged();
        }
    }
   /**
    * Replaces only the first entry whose id matches and redraws just that row. If no id matches,
    * nothing changes.
    */
   public void update(DonateBean.DonatesBean balances) {
       for(int i=0; i<mList.size();i++){
           if(mList.get(i).getId()==balances.getId()){
               mList.set(i,balances);
               notifyItemChanged(i);
               break;
           }
       }

    }
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * Removes the first entry with this id. Rows after it shift up by one, and notifyItemRemoved
     * animates only the removed row.
     */
    public void clear(int id) {
        for(int i=0; i<mList.size();i++){
            if(mList.get(i).getId()==id){
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.user_donate_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTitle.setText(TextUtils.isEmpty(mList.get(position).getTitle())?mList.get(position).getContent():mList.get(position).getTitle());
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(),"yyyy.MM.dd"));
        // Status 0, 1 and 2 map to three pending labels. Any other value, such as 3 or -1, falls
        // through to the completed label.
        holder.mStats.setText(mList.get(position).getStatus()==0?"待领取":mList.get(position).getStatus()==1?"待发货":(mList.get(position).getStatus()==2)?"待收货":"已完成");
        final DonateBean.DonatesBean item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getStatus()==0){
                    // Only for the signed-in user's own item, the stored head, nick and reviewed
                    // flag overwrite the item's fields before it is serialized. Boolean.valueOf
                    // yields false for anything but "true" (case ignored), including null.
                    if(item.getUid()==(PreferenceUtil.getuid())){
                        item.setHead(PreferenceUtil.getUser("head"));
                        item.setNick(PreferenceUtil.getUser("nick"));
                        item.setReviewed(Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")));
                    }
                    ActivityUtils.skipActivity(mActivity, DonateDetailsActivity.class,0,"order", new Gson().toJson(item));
                }else{
                    ActivityUtils.skipActivity(mActivity, DonateReceiveActivity.class,0,type, new Gson().toJson(item));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mStats;

        public ViewHolder( View view) {
            super(view);
            mTitle = view.findViewById(R.id.txt_title);
            mTime= view.findViewById(R.id.txt_time);
            mStats = view.findViewById(R.id.txt_stats);
        }
    }


}
