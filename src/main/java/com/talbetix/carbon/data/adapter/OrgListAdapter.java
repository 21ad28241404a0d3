/*
 * Lists enterprise users in org_item rows with an avatar, a name, a business scope line, a call
 * button and a message button. addAll appends users and clear empties the list, each followed by a
 * full redraw. The call button places a direct call to the enterprise phone once PermissionUtils
 * approves the CALL_PHONE permission. The message button opens a chat with the user when someone
 * is logged in and shows a login hint otherwise. Tapping the row opens the enterprise detail
 * screen with the user serialized as Gson JSON.
 */
package com.talbetix.carbon.data.adapter;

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
import com.talbetix.carbon.data.bean.OrgListBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PermissionUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class      ：企业列表
 */

public class OrgListAdapter extends RecyclerView.Adapter<OrgListAdapter.ViewHolder> {

    /**
     * Context for inflation, permission checks, calls, chat and navigation.
     */
    private Activity mActivity;
    /**
     * Enterprise users in display order. getItemCount returns its size.
     */
    private List<OrgListBean.UsersBean> mList;

    public OrgListAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Finds the name, scope, call, message and avatar views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mBrief;
        private final ImageView mTel;
        private final ImageView mMsg;
        private final AvatarView mImage;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.txt_name);
            mBrief =  view.findViewById(R.id.txt_brief);
            mTel = view.findViewById(R.id.click_home_tel);
            mMsg =  view.findViewById(R.id.click_home_msg);
            mImage =  view.findViewById(R.id.image);
        }
    }


    /**
     * A null page is ignored. Otherwise users are appended after the current ones and all rows are
     * redrawn.
     */
    public void addAll(List<OrgListBean.UsersBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every user before a reload, and the refresh shows an empty list.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public OrgListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.org_item, parent, false);
        OrgListAdapter.ViewHolder holder = new OrgListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrgListAdapter.ViewHolder holder, final int position) {
        // Every row uses icon level 1 and an avatar corner radius of 7, whatever the user's data.
        holder.mImage.setIcon(1);
        holder.mImage.setAvatarRadiu(7);
        holder.mImage.setAvatar(mList.get(position).getEnterprice().getUrl());
        holder.mName.setText(mList.get(position).getEnterprice().getName());
        // An empty brief shows the scope as "其他". A brief of "X" shows "业务范围：X".
        holder.mBrief.setText(TextUtils.isEmpty(mList.get(position).getEnterprice().getBrief()) ? "业务范围：其他" : "业务范围："+mList.get(position).getEnterprice().getBrief());
        // The call button is hidden when the enterprise has no phone.
        holder.mTel.setVisibility(TextUtils.isEmpty(mList.get(position).getEnterprice().getPhone()) ? View.GONE : View.VISIBLE);
        holder.mTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked again when tapped. If it is empty, a toast says no contact
                // is set.
                if (!TextUtils.isEmpty(mList.get(position).getEnterprice().getPhone())){
                    // ACTION_CALL dials at once without the dialer's confirmation, which is why
                    // the CALL_PHONE permission must pass first.
                    if (PermissionUtils.checkPermission(mActivity, "android.permission.CALL_PHONE", "拨打电话")) {
                        // The phone "12345" becomes the URI "tel:12345".
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mList.get(position).getEnterprice().getPhone()));
                        mActivity.startActivity(intent);
                    }
                }else {
                    ToastUtil.show("企业暂未设置联系方式！");
                }
            }
        });
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs a logged-in user. Otherwise Utils.showHide shows a hint that names
                // the app.
                if (UserTask.getInstance().isLogin()) {
                    ConversionsBean bean = new ConversionsBean();
                    bean.setRid(mList.get(position).getUid());
                    bean.setHead(mList.get(position).getHead());
                    // An empty nick falls back to the uid as text. For example, uid 42 with no
                    // nick gives "42", which is also passed to ChatActivity.actionStart below.
                    bean.setNick(TextUtils.isEmpty(mList.get(position).getNick())?""+mList.get(position).getUid(): mList.get(position).getNick());
                    ChatActivity.actionStart(mActivity, bean, TextUtils.isEmpty(mList.get(position).getNick())?""+mList.get(position).getUid(): mList.get(position).getNick());
                } else {
                    Utils.showHide(mActivity, "登录“"+mActivity.getResources().getString(R.string.app_name)+"”后即可联系对方");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the uid, the tag "org" and the whole user item as JSON to the enterprise
                // detail screen.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "org",new Gson().toJson(mList.get(position)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
