/*
 * Shows the user's collected enterprises, starting from an empty list that is filled through
 * addAll. Each row shows a status badge, logo, name and business scope, plus call and message
 * buttons. Tapping the row opens EnterpriceDetailActivity with the enterprise's uid and the whole
 * bean as JSON.
 */
package com.talbetix.carbon.data.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.bean.EnterpriceBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EnterpriceBean> mList;

    public CollectListAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();

    }

    /**
     * 添加元素
     */
    public void addAll(List<EnterpriceBean> list) {
        // A null list is ignored; items are appended, not replaced, so a refresh needs clear()
        // first.
        if (list != null) {
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // This does not notify the RecyclerView, so a notifying call such as addAll must follow
        // before the next layout, or the view still works from the old item count.
        mList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.org_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The VIP end time is formatted to minute precision and passed to DateUtils.getdate; the
        // boolean it returns is used only to choose badge 2.
        boolean isVip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Badge priority is reviewed → 1, else nonzero vip with isVip → 2, else vip 0 and end time
        // 0 → 0, else 3. For example, an unreviewed enterprise with vip 0 but a nonzero end time
        // gets 3.
        holder.mImage.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() != 0 && isVip ? 2 :
                (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3)));
        holder.mImage.setAvatarRadiu(7);
        holder.mImage.setAvatar(mList.get(position).getUrl());
        holder.mName.setText(mList.get(position).getName());
        // An empty brief falls back to the "其他" scope label.
        holder.mBrief.setText(TextUtils.isEmpty(mList.get(position).getBrief()) ? "业务范围：其他" : "业务范围：" + mList.get(position).getBrief());
        holder.mTel.setVisibility(TextUtils.isEmpty(mList.get(position).getPhone()) ? View.GONE : View.VISIBLE);
        holder.mTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number is checked again at click time; an empty number shows a toast
                // instead of dialling.
                if (!TextUtils.isEmpty(mList.get(position).getPhone())) {
                    // ACTION_CALL dials straight away, so the call is placed only when
                    // checkPermission returns true for CALL_PHONE.
                    if (PermissionUtils.checkPermission(mActivity, Manifest.permission.CALL_PHONE, "拨打电话")) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mList.get(position).getPhone()));
                        mActivity.startActivity(intent);
                    }
                } else {
                    ToastUtil.show("企业暂未设置联系方式！");
                }
            }
        });
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only get a login prompt. Logged-in users get a conversation
                // keyed by the enterprise uid, and an empty name makes the uid string both the
                // nickname and the chat title.
                if (UserTask.getInstance().isLogin()) {
                    ConversionsBean bean = new ConversionsBean();
                    bean.setRid(mList.get(position).getUid());
                    bean.setHead(mList.get(position).getUrl());
                    bean.setNick(TextUtils.isEmpty(mList.get(position).getName()) ? mList.get(position).getUid() + "" : mList.get(position).getName());
                    String mTitle = TextUtils.isEmpty(mList.get(position).getName()) ? mList.get(position).getUid() + "" : mList.get(position).getName();
                    ChatActivity.actionStart(mActivity, bean, mTitle);
                } else {
                    Utils.showHide(mActivity, "登录“" + mActivity.getResources().getString(R.string.app_name) + "”后即可联系对方");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full bean is serialized with Gson and passed along with the uid and the
                // "collect" tag.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "collect", new Gson().toJson(mList.get(position)));
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mBrief;
        private final ImageView mTel;
        private final ImageView mMsg;
        private final AvatarView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.txt_name);
            mBrief = itemView.findViewById(R.id.txt_brief);
            mTel = itemView.findViewById(R.id.click_home_tel);
            mMsg = itemView.findViewById(R.id.click_home_msg);
            mImage = itemView.findViewById(R.id.image);

        }
    }
}
