/*
 * Lists contact search results and highlights the keyword in each name, with a message button and
 * a row tap that opens the detail screen. Rows start empty and grow through addAll. setKeyword
 * only stores the keyword, so it shows in rows bound after the next notify from addAll or either
 * clear. The chat entry reuses the name text already on screen, so it relies on the bind having
 * set it.
 */
package com.talbetix.carbon.data.contact.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 搜索结果/联系人
 * */
public class ContactSearchListAdapter extends RecyclerView.Adapter<ContactSearchListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ContactBean.ContactsBean> mList;
    /**
     * Starts empty so that a bind before setKeyword still passes a non-null keyword to
     * Utils.SearchText.
     */
    private String keyword="";

    public ContactSearchListAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * A null list is ignored with no redraw; otherwise the entries are appended after the existing
     * ones.
     */
    public void addAll(List<ContactBean.ContactsBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops only the first entry with this uid and redraws the whole list whether or not one was
     * found.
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
    public void setKeyword(String keyword){this.keyword=keyword;}

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.contact_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean comptime = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Uses the same badge order as the other contact lists: reviewed gives 1, a nonzero vip
        // with a true DateUtils check gives 2, vip and vip_end_time both zero give 0, and anything
        // else gives 3.
        holder.mImage.setIcon(mList.get(position).isReviewed() ? 1 : (mList.get(position).getVip() != 0 && comptime) ? 2 : (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0) ? 0 : 3);
        holder.mImage.setAvatarRadiu();
        holder.mImage.setAvatar(mList.get(position).getAvatar());
        // The text to highlight is the remark when set, else the nick when set, else the uid as
        // text. With an empty remark, nick "Ann" and uid 42 it is "Ann"; with both empty it is
        // "42".
        SpannableString spannableString = Utils.SearchText(mActivity, TextUtils.isEmpty(mList.get(position).getRemark()) ? TextUtils.isEmpty(mList.get(position).getNick()) ? mList.get(position).getUid() + "" : mList.get(position).getNick() : mList.get(position).getRemark(), keyword);
        // When SearchText returns null, the name falls back to ContactUtils.getNick with no
        // highlight.
        if (spannableString != null) {
            holder.mName.setText(spannableString);
        } else {
            holder.mName.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        }
        holder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation takes the uid as its rid and the trimmed on-screen name as both
                // nick and title, so it matches what this row displays.
                ConversionsBean bean = new ConversionsBean();
                bean.setRid(mList.get(position).getUid());
                bean.setHead(mList.get(position).getAvatar());
                bean.setNick(holder.mName.getText().toString().trim());
                ChatActivity.actionStart(mActivity, bean, holder.mName.getText().toString().trim());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "other");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mImage;
        private final TextView mName;
        private final TextView mContent;
        private final TextView mMsg;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.txt_name);
            mContent = itemView.findViewById(R.id.txt_content);
            mMsg = itemView.findViewById(R.id.click_msg);
        }
    }

}
