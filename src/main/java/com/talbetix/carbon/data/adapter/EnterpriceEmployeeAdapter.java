/*
 * Lists the members of an enterprise with an avatar badge, a resolved nick and a remove button
 * that is hidden on the signed-in user's own row. Pressing remove builds a request map from
 * UserTask holding the member's uid and sends it through EnterpricekickPresenter. The nested
 * deletecall callback keeps that member; on result code 0 it resets the member's invite_status
 * contact field to "0" and drops the member from the list. A nonzero code shows the message
 * ApiCodeUtils maps for it, and a request failure shows a fixed toast; neither path changes the
 * list.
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
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EnterpricesBean;
import com.talbetix.carbon.data.presenter.EnterpricekickPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnterpriceEmployeeAdapter extends RecyclerView.Adapter<EnterpriceEmployeeAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EnterpricesBean.UsersBean> mList;
    public EnterpriceEmployeeAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }
    public void addAll(List<EnterpricesBean.UsersBean> list) {
        if (list!=null) {
            mList.addAll(list);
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
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.enterprice_employee_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // vip_end_time is formatted as a "yyyy-MM-dd HH:mm" string and handed back to
        // DateUtils.getdate with the same pattern; the result only feeds the badge choice below.
        boolean overdue = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");

        // The nested ternary is checked in order: reviewed gives 1; otherwise nonzero vip and
        // overdue gives 2; otherwise vip 0 with end time 0 gives 0; anything else gives 3.
        // Example: not reviewed, vip 1, not overdue falls through to 3.
        holder.mImage.setIcon(mList.get(position).isReviewed()?1:mList.get(position).getVip()!=0&&overdue?2:mList.get(position).getVip()==0&&mList.get(position).getVip_end_time()==0?0:3);
        holder.mImage.setAvatarRadiu();
        holder.mImage.setAvatar(mList.get(position).getHead());

        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(),mList.get(position).getNick()));

        // Compared with the uid stored by PreferenceUtil, so the signed-in user gets no remove
        // button on their own row.
        holder.mDelete.setVisibility(mList.get(position).getUid()== PreferenceUtil.getuid()?View.GONE:View.VISIBLE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("uid",mList.get(position).getUid());
                // The member object is read at click time and passed into the callback, so the
                // reply acts on that member rather than on a row index.
                new EnterpricekickPresenter(new deletecall(mList.get(position))).reqeust(UserTask.Body(map));
            }
            // Holding the member instead of a position lets success remove it with
            // List.remove(Object) even if rows shifted while the request was pending.
            class deletecall implements DataCall<EnterpricesBean> {
                private final EnterpricesBean.UsersBean user;

                deletecall(EnterpricesBean.UsersBean user) {
                    this.user = user;
                }

                @Override
                public void success(EnterpricesBean data) {
                    // A nonzero code leaves both the list and the contact data untouched and only
                    // shows the mapped message.
                    if (data.getCode()!=0){
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity,data.getCode()));
                        return;
                    }
                    // Contact data is updated before the row disappears, so the stored
                    // invite_status matches the removal.
                    ContactUtils.setContactdata(user.getUid(),"invite_status","0");
                    mList.remove(user);
                    // A full refresh is used because the removed member's index is never looked
                    // up.
                    notifyDataSetChanged();
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("删除失败，请稍后再试!");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mImage;
        private final TextView mNick;
        private final TextView mDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mNick = itemView.findViewById(R.id.txt_nick);
            mDelete = itemView.findViewById(R.id.click_delete);
        }
    }
}
