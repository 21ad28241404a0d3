/*
 * Shows contacts as rows with an avatar badge and a name from ContactUtils. Tapping a row opens
 * EnterpriceDetailActivity for that uid. The two clear methods remove one contact by uid or empty
 * the whole list, and each is followed by a full refresh.
 */
package com.talbetix.carbon.data.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ContactBean.ContactsBean> mList;

    public ContactListAdapter(Activity activity, List<ContactBean.ContactsBean> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Only the first contact with that uid is removed. The full refresh runs even when nothing
     * matched.
     */
    public void clear(int uid) {

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == uid) {
                mList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list object itself, since it is held by reference.
     */
    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.contact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Same badge rule as ApplyListAdapter. Reviewed gives 1; a non-zero vip with the DateUtils
        // flag true gives 2; vip 0 with end time 0 gives 0; otherwise 3.
        boolean vip_has_expired = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time
                (), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        holder.mImage.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() == 0 ||
                !vip_has_expired) ? (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time
                () == 0) ? 0 : 3 : 2);

        holder.mImage.setAvatarRadiu();
        holder.mImage.setAvatar(mList.get(position).getAvatar());

        holder.mName.setText(ContactUtils.getNick(mList.get(position).getUid(),mList.get(position).getNick()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid is read from the position captured when the row was bound, and "other"
                // is passed along with it.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position)
                        .getUid(), "other");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final AvatarView mImage;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.txt_name);
            mImage = view.findViewById(R.id.image);
        }

    }
}
