/*
 * Lists enterprise invitations, each showing the inviter's avatar and name, the enterprise name, a
 * time and an accept button. Tapping a row opens the user detail screen with the whole invitation
 * serialized as JSON. The button sends a join request through EnterpricejoinPresenter. A
 * successful join saves the uid in the enterprise preferences, posts an agree event on the default
 * EventBus and finishes the hosting activity, leaving the list instead of updating it. The
 * constructor's list is held by reference, so clear empties the caller's list as well.
 */
package com.talbetix.carbon.data.contact.adapter;

import android.app.Activity;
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
import com.talbetix.carbon.data.presenter.EnterpricejoinPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 企业申请列表
 * */
public class EnterpriceApplyListAdapter extends RecyclerView.Adapter<EnterpriceApplyListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ApplyListBean.InvitesBean> mList;

    public EnterpriceApplyListAdapter(Activity activity, List<ApplyListBean.InvitesBean> data) {
        mActivity = activity;
        mList = data;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemLongClick(View view, int position, ApplyListBean.AppliesBean item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroupm, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.apply_item, viewGroupm, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every invitation row draws the same badge code 1 and the same white "同意" button, unlike
        // the contact lists, which work out the badge per entry.
        holder.head.setIcon(1);
        holder.head.setAvatarRadiu();
        holder.head.setAvatar(mList.get(position).getHead());
        holder.name.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.message.setText("邀请你加入企业“" + mList.get(position).getEnterprice_name() + "”");
        holder.stats.setText("同意");
        holder.stats.setTextColor(mActivity.getResources().getColor(R.color.white));
        holder.stats.setBackground(mActivity.getResources().getDrawable(R.drawable.theme_bg_3));
        // The numeric time is turned into a string before DateUtils.getStandardDate formats it.
        holder.time.setText(DateUtils.getStandardDate(mList.get(position).getTime() + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "enterprice_apply" and the Gson JSON of the invitation are passed along
                // with the uid, so the detail screen receives the full invitation.
                ActivityUtils.skipActivity(mActivity, UserDetailsActivity.class, mList.get(position).getUid(), "enterprice_apply", new Gson().toJson(mList.get(position)));
            }
        });
        holder.stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row is bound with this label, so each tap of the button sends a new join
                // request for the inviter's uid.
                if (holder.stats.getText().toString().trim().equals("同意")) {
                    Map<String, Object> map = UserTask.Getmap();
                    map.put("uid", mList.get(position).getUid());
                    new EnterpricejoinPresenter(new acceptCall()).reqeust(UserTask.Body(map));
                }
            }

            // Handles the join reply. Any nonzero code is shown as the message ApiCodeUtils maps
            // it to, and nothing else changes.
            class acceptCall implements DataCall<Result> {
                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // Only a code of 0 gets here. The preference is written before the event is
                    // posted and the activity finishes, so both happen after the uid is saved.
                    PreferenceUtil.setEnterprice("uid", mList.get(position).getUid() + "");
                    EventBus.getDefault().post(new EventJsonBean("enterprice_apply", "agree"));
                    mActivity.finish();
                }

                /**
                 * A failed request shows its message and leaves the row as it was.
                 */
                @Override
                public void fail(ApiException e) {
                    ToastUtil.show(e.getMessage());
                }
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
        private final TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            message = itemView.findViewById(R.id.message);
            stats = itemView.findViewById(R.id.stats);
            time = itemView.findViewById(R.id.time);
        }
    }

}
