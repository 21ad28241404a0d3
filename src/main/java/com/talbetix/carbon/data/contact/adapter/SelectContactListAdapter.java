/*
 * Lists contacts that can be invited to an enterprise, each with an invite button whose label and
 * colour follow the entry's enterprise uid and invite status. Two lists are kept: mAllList holds
 * every entry added, and mList holds what is shown, which search rebuilds from mAllList. Both
 * lists hold the same bean objects, so a status set through one shows in the other. An invite goes
 * through EnterpriceinvitePresenter; on success it marks the bean invited and redraws its row
 * wherever that row now sits.
 */
package com.talbetix.carbon.data.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.contact.bean.ContactBean;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.presenter.EnterpriceinvitePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 邀请员工/企业添加员工/联系人
 * */
public class SelectContactListAdapter extends RecyclerView.Adapter<SelectContactListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ContactBean.ContactsBean> mList;
    /**
     * The full set used for filtering; it changes only through addAll and clear, never through
     * search.
     */
    private List<ContactBean.ContactsBean> mAllList = new ArrayList<>();
    /**
     * The mode string. "enterpriceadd" turns off row taps and allows invites for status 0 as well
     * as 3.
     */
    private String type;
    private OnItemClick mOnItemClick;

    public SelectContactListAdapter(Activity activity, String t, OnItemClick onItemClick) {
        mActivity = activity;
        mList = new ArrayList<>();
        type=t;
        mOnItemClick = onItemClick;
    }

    /**
     * The same entries go into both lists, so after a search the new entries join the filtered
     * view without being filtered.
     */
    public void addAll(List<ContactBean.ContactsBean> data) {
        if (data != null) {
            mList.addAll(data);
            mAllList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets status 1 on the first shown entry with this uid and redraws only that row. An entry
     * hidden by the current search is left unchanged.
     */
    public void update(int uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == uid) {
                mList.get(i).setInvite_status(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Keeps entries whose remark, nick or uid text contains the text, and an empty string matches
     * every entry, restoring the full list. For text "12", uid 3120 matches even when neither
     * remark nor nick does.
     */
    public void search(String text) {
        List<ContactBean.ContactsBean> list = new ArrayList<>();
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i).getRemark().contains(text) || mAllList.get(i).getNick().contains(text) || String.valueOf(mAllList.get(i).getUid()).contains(text)) {
                list.add(mAllList.get(i));
            }
        }
        // mList now points to a fresh list, so later addAll and clear calls act on this filtered
        // list.
        mList = list;
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        mAllList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroupm, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.contact_item, viewGroupm, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean comptime = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        holder.mImage.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() != 0 && comptime) ? 2 : (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0) ? 0 : 3);
        holder.mImage.setAvatarRadiu();
        holder.mImage.setAvatar(mList.get(position).getAvatar());
        holder.mName.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.mSelect.setVisibility(View.VISIBLE);
        // The label is chosen in order: an enterprise uid above 0 gives "不可邀请"; status 0 or 3
        // gives "邀请"; status 1 gives "已邀请"; any other status gives "不可邀请". The background is gray
        // for an enterprise uid above 0 or for status 1 or 2.
        holder.mSelect.setText(mList.get(position).getEnterprice_uid() > 0 ? "不可邀请" : (mList.get(position).getInvite_status() == 0 || mList.get(position).getInvite_status() == 3) ? "邀请" : mList.get(position).getInvite_status() == 1 ? "已邀请" : "不可邀请");
        holder.mSelect.setBackgroundResource(mList.get(position).getEnterprice_uid() > 0 ? R.drawable.gray_bg_5 : mList.get(position).getInvite_status() == 1 ? R.drawable.gray_bg_5 : mList.get(position).getInvite_status() == 2 ? R.drawable.gray_bg_5 : R.drawable.theme_bg_5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("enterpriceadd")) {
                    return;
                } else {
                    if (mOnItemClick != null) {
                        mOnItemClick.onItem(mList.get(position));
                    }
                }

            }
        });
        holder.mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invite is sent for status 0 only in "enterpriceadd" mode, but for status 3 in
                // any mode. Both cases need an enterprise uid of 0.
                if ((type.equals("enterpriceadd") && mList.get(position).getInvite_status() == 0 && mList.get(position).getEnterprice_uid() == 0) || (mList.get(position).getInvite_status() == 3 && mList.get(position).getEnterprice_uid() == 0)) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", mList.get(position).getUid());
                    map.put("reason", "");
                    // The reason is always sent empty. "邀请" is the action word the success toast
                    // uses.
                    new EnterpriceinvitePresenter(new applycall("邀请")).reqeust(UserTask.Body(map));
                }

            }

            class applycall implements DataCall<Result> {
                /**
                 * Shadows the adapter's type field inside this callback and holds only the action
                 * word for the toast.
                 */
                String type;
                // Taken at the tap, so a list changed by a search before the reply still marks
                // the invited contact.
                ContactBean.ContactsBean bean = mList.get(position);

                public applycall(String t) {
                    type = t;
                }

                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    ToastUtil.show("发送" + type + "成功！");
                    bean.setInvite_status(1);
                    // The row is found again with indexOf in the current list, since a search may
                    // have moved or hidden it. A result of -1 means only the bean changes and no
                    // row is redrawn.
                    int index = mList.indexOf(bean);
                    if (index >= 0) notifyItemChanged(index);
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("发送请求失败，请稍后再试！");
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
        private final AvatarView mImage;
        private final TextView mSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.txt_name);
            mImage = itemView.findViewById(R.id.image);
            mSelect = itemView.findViewById(R.id.click_select);
        }
    }

}
