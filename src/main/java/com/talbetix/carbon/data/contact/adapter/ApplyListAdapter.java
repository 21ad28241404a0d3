/*
 * Shows a list of contact requests in rows. Each row has an avatar badge, a name, an optional
 * reason, a status button and a time. Tapping a row opens the user's details. A long press is
 * passed to the hosting activity. Tapping the status while it shows the agree label sends an
 * accept request for chat rows. On success, acceptCall marks the bean as added, refreshes its row,
 * stores the contact locally, broadcasts a socket intent and posts "friends_agree" on EventBus.
 */
package com.talbetix.carbon.data.contact.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.UserDetailsActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.bean.ApplyListBean;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.presenter.ContactagreePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * The list is used by reference. removeItem, update and acceptCall change it in place, and the
     * caller sees the same object.
     */
    private List<ApplyListBean.AppliesBean> mList;
    private String type;

    public ApplyListAdapter(Activity activity, List<ApplyListBean.AppliesBean> list, String type) {
        mActivity = activity;
        this.type = type;
        mList = list;
    }

    /**
     * The first notify animates the removal. The range call re-binds the later rows, whose click
     * handlers hold the positions they were bound with.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Only the first bean with the same uid is replaced. If no bean matches, nothing changes.
     */
    public void update(ApplyListBean.AppliesBean contactBeans) {

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == contactBeans.getUid()) {
                mList.set(i, contactBeans);
                notifyItemChanged(i);
                break;
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.apply_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The flag from DateUtils.getdate, computed from the formatted VIP end time, decides the
        // badge below.
        boolean vip_has_expired = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time
                (), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Badge choice: reviewed gives 1. Otherwise, a non-zero vip with the flag true gives 2.
        // Otherwise, vip 0 with end time 0 gives 0, and anything else gives 3. For example, vip 1,
        // flag true, not reviewed gives 2; vip 0, end time 5 gives 3.
        holder.head.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() == 0 ||
                !vip_has_expired) ? (mList.get(position).getVip() == 0 && mList.get(position)
                .getVip_end_time
                () == 0) ? 0 : 3 : 2);

        holder.head.setAvatarRadiu();
        holder.head.setAvatar(mList.get(position).getAvatar());


        // Chat rows take the name from ContactUtils. Other rows show the nick, or the gid as text
        // when the nick is empty.
        if (type.equals("chat")) {
            holder.name.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position)
                    .getNick()));
        } else {
            holder.name.setText(!TextUtils.isEmpty(mList.get(position).getNick()) ?
                    mList.get(position).getNick() : "" + mList.get(position).getGid());
        }

        holder.message.setVisibility(TextUtils.isEmpty(mList.get(position).getReason()) ? View.GONE :
                View.VISIBLE);
        holder.message.setText("" + mList.get(position).getReason());

        // Status 0 shows the agree label, 1 added, 2 refused, and any other value ignored. Only
        // status 0 gets white text on the themed background; other statuses get txt080 text and no
        // background.
        holder.stats.setText(mList.get(position).getStatus() == 0 ? "同意" : mList.get(position).getStatus
                () == 1 ? "已添加" : mList.get(position).getStatus() == 2 ? "已拒绝" : "已忽略");
        holder.stats.setTextColor(mActivity.getResources().getColor(mList.get(position).getStatus() == 0
                ? R.color.white : R.color.txt080));
        holder.stats.setBackground(mList.get(position).getStatus() == 0 ? mActivity.getResources()
                .getDrawable(R.drawable.theme_bg_3) : null);


        holder.time.setText(DateUtils.getStandardDate("" + mList.get(position).getTime()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending requests (status 0) pass "apply" and the bean as JSON, so the details
                // page can act on them. Other rows pass empty strings.
                ActivityUtils.skipActivity(mActivity, UserDetailsActivity.class, mList.get(position)
                        .getUid(), mList.get(position).getStatus() == 0 ? "apply" : "", mList.get
                        (position).getStatus() == 0 ? new Gson().toJson(mList.get(position)) : "");
            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    // Position is the one captured at bind time. A handled long press is
                    // consumed, so the row's click does not also open the details page.
                    onItemClickListener.onItemLongClick(v, position, mList.get(position));
                    return true;
                }
                return false;
            }
        });

        holder.stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shown is compared, not the status field, so only rows showing the
                // agree label send a request.
                if (holder.stats.getText().toString().trim().equals("同意")) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", mList.get(position).getUid());
                    // Rows of other types build the map but send nothing.
                    if (type.equals("chat"))
                        new ContactagreePresenter(new acceptCall(mList.get(position))).reqeust(UserTask.Body(map));

                }
            }

            // Holds the bean itself instead of the position, so the reply updates the right object
            // even if rows have moved since.
            class acceptCall implements DataCall<Result> {

                private final ApplyListBean.AppliesBean bean;

                acceptCall(ApplyListBean.AppliesBean bean) {
                    this.bean = bean;
                }


                @Override
                public void success(Result data) {

                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }

                    // Setting the status before posting means the event carries status 1, and the
                    // activity's update then keeps it.
                    bean.setStatus(1);
                    // The row is found again by identity, because the bound position may be out of
                    // date. -1 skips the refresh.
                    int index = mList.indexOf(bean);
                    if (index >= 0) notifyItemChanged(index);

                    ContactUtils.addContact(new ContactBean.ContactsBean(bean.getUid(),
                            bean.getNick(), bean.getAvatar()));

                    // An implicit broadcast with action "socket_send_msg" carries the agree notice
                    // for the new contact's uid.
                    Intent intent = new Intent("socket_send_msg");
                    intent.putExtra("type", "contact_apply_agree");
                    intent.putExtra("contact_uid", "" + bean.getUid());
                    mActivity.sendBroadcast(intent);

                    EventBus.getDefault().post(new EventJsonBean("friends_agree", new Gson().toJson(bean)));



                }

                @Override
                public void fail(ApiException e) {

                }
            }

        });

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AvatarView head;
        private final TextView name, message, stats, time;

        public ViewHolder(View itemView) {
            super(itemView);

            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.message);
            stats = itemView.findViewById(R.id.stats);
            time = itemView.findViewById(R.id.time);
        }

    }

    /**
     * Implemented by VerifyMsgActivity to confirm and delete a request.
     */
    public interface OnItemClickListener {
        void onItemLongClick(View view, int position, ApplyListBean.AppliesBean bean);

    }

}
