/*
 * Shows phone-book users as rows with an avatar badge, name, nickname and an add button. Tapping
 * the button opens a contact request screen, and tapping the row opens a detail screen. The
 * adapter keeps the list it was given by reference, so both clear methods shrink or empty the
 * caller's list too. Each bind rereads the entry at the row's position and calls
 * ContactUtils.isContact three times, to pick the button's label, text colour and background
 * together.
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
import com.talbetix.carbon.data.contact.ContactSendRequestActivity;
import com.talbetix.carbon.data.contact.bean.ContactPhoneBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;

/*
 * 通讯录/联系人
 * */
public class ContactPhoneListAdapter extends RecyclerView.Adapter<ContactPhoneListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ContactPhoneBean.UsersBean> mList;

    public ContactPhoneListAdapter(Activity activity, List<ContactPhoneBean.UsersBean> data) {
        mActivity = activity;
        mList = data;
    }

    /**
     * Removes only the first entry whose uid matches. It then redraws the whole list even when
     * nothing matched, because notifyDataSetChanged runs after the loop.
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

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroupm, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.contact_phone_item, viewGroupm, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The badge code is chosen in this order: 1 if reviewed; else 2 when vip is nonzero and
        // the DateUtils check on vip_end_time is true; else 0 when vip and vip_end_time are both
        // zero; else 3. For example, vip 0 with vip_end_time 0 gives 0, while vip 0 with a nonzero
        // end time falls through to 3.
        boolean comptime = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        holder.head.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() != 0 && comptime) ? 2 : (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0) ? 0 : 3);
        holder.head.setAvatarRadiu();
        holder.head.setAvatar(mList.get(position).getHead());
        holder.name.setText(mList.get(position).getName() + "");
        holder.message.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.stats.setText(ContactUtils.isContact(mList.get(position).getUid()) ? "已添加" : "添加");
        holder.stats.setTextColor(mActivity.getResources().getColor(ContactUtils.isContact(mList.get(position).getUid()) ? R.color.txt72 : R.color.white));
        holder.stats.setBackground(ContactUtils.isContact(mList.get(position).getUid()) ? null : mActivity.getDrawable(R.drawable.theme_bg_5));
        holder.stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as state: only a row drawn with "添加" opens the request screen,
                // so rows that isContact marked do nothing when tapped.
                if (holder.stats.getText().toString().trim().equals("添加")) {
                    ActivityUtils.skipActivity(mActivity, ContactSendRequestActivity.class, mList.get(position).getUid(), "contact");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class,
                        mList.get(position).getUid(), "other");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView head;
        private final TextView name;
        private final TextView message;
        private final TextView stats;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.message);
            stats = itemView.findViewById(R.id.stats);
        }
    }

}
