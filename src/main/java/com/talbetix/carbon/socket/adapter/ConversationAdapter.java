/*
 * Backs a RecyclerView list of conversations; each row shows an avatar with a status icon, a
 * display name, a time, a message summary and an unread badge. addAll, addFirst, clear(bean),
 * update and row taps post an EventBus event tagged "unreadnum" that carries the whole list as
 * JSON, so subscribers can recompute unread totals. Tapping a row opens ChatActivity, resets that
 * row's unread count and rebroadcasts. A long press goes to the optional OnLongClickListener. The
 * adapter creates and owns its list, and getList hands out that same list object.
 */
package com.talbetix.carbon.socket.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.socket.ChatActivity;
import com.talbetix.carbon.socket.modle.ConversionsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    private Activity mActivity;
    private List<ConversionsBean> mList;

    /**
     * Optional and may stay null; onLongClick checks for null before delegating.
     */
    public OnLongClickListener mOnLongClickListener;

    public ConversationAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        this.mList = new ArrayList<>();
    }

    /**
     * Appends to the end and broadcasts the unread totals. Null is ignored.
     */
    public void addAll(List<ConversionsBean> list) {
        if (list != null) {
            this.mList.addAll(list);
            notifyDataSetChanged();
            EventBus.getDefault().post(new EventJsonBean("unreadnum", new Gson().toJson(mList)));
        }
    }

    /**
     * Inserts one conversation at the top and broadcasts the unread totals.
     */
    public void addFirst(ConversionsBean bean) {
        if (bean != null) {
            this.mList.add(0, bean);
            notifyDataSetChanged();
            EventBus.getDefault().post(new EventJsonBean("unreadnum", new Gson().toJson(mList)));
        }
    }

    /**
     * Matches by identity (==), not equals. Only the first match is removed, and the unread
     * totals are broadcast.
     */
    public void clear(ConversionsBean bean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == bean) {
                mList.remove(i);
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventJsonBean("unreadnum", new Gson().toJson(mList)));
                break;
            }
        }
    }

    /**
     * Unlike the other mutators, this does not post an "unreadnum" event, so subscribers keep
     * their previous totals.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip both notifyDataSetChanged and the
     * unread broadcast.
     */
    public List<ConversionsBean> getList() {
        return mList;
    }

    /**
     * Updates only an existing row. It finds the first row whose chat rid matches, copies in the
     * new chat and may raise the unread count. A bean whose getChat() is null is ignored, and a
     * bean with no matching row changes nothing, so new conversations must come in through
     * addFirst or addAll.
     */
    public void update(ConversionsBean bean) {
        if (bean.getChat() != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getChat().getRid() == bean.getChat().getRid()) {
                    mList.get(i).setChat(bean.getChat());
                    // Unread is left alone when PreferenceUtil.ischat is true for this rid.
                    // Otherwise it rises by one unless Utils.isReceive accepts the row's chat uid;
                    // for example, 3 becomes 4.
                    if (!PreferenceUtil.ischat(bean.getChat().getRid()))
                        mList.get(i).setUnread(Utils.isReceive(mList.get(i).getChat().getUid()) ? mList.get(i).getUnread() : mList.get(i).getUnread() + 1);
                    // mList is replaced with whatever Utils.getChatList returns, so row positions
                    // can change after an update.
                    mList = Utils.getChatList(mList);
                    notifyDataSetChanged();

                    // Repeats the ischat test so the broadcast goes out only in the same case
                    // where the unread count could have changed.
                    if (!PreferenceUtil.ischat(bean.getChat().getRid())) {
                        EventBus.getDefault().post(new EventJsonBean("unreadnum", new Gson().toJson(mList)));
                    }
                    break;

                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.conversation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // True or false depending on DateUtils.getdate applied to the VIP end time formatted to
        // the minute; it feeds only the icon choice below.
        boolean getdate = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Icon choice in order: a reviewed row gives 1, otherwise vip nonzero with getdate true
        // gives 2, vip 0 with an end time of 0 gives 0, and anything else gives 3. For example,
        // vip 0 with a nonzero end time gives 3.
        holder.mHead.setIcon(mList.get(position).isReviewed() ? 1 : mList.get(position).getVip() != 0 && getdate ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);
        holder.mHead.setAvatarRadiu(5);
        holder.mHead.setAvatar(mList.get(position).getHead());
        // Name fallback: the contact remark for this rid if one exists, otherwise the nickname,
        // otherwise the rid as text.
        holder.mName.setText(!TextUtils.isEmpty(ContactUtils.getChattype(mList.get(position).getChat().getRid(), "remark")) ? ContactUtils.getChattype(mList.get(position).getChat().getRid(), "remark") : !TextUtils.isEmpty(mList.get(position).getNick()) ? mList.get(position).getNick() : mList.get(position).getChat().getRid() + "");
        holder.mTime.setText(DateUtils.getStandardDate(mList.get(position).getChat().getTime() + ""));
        holder.mContent.setText(StringUtils.getMessageType(mList.get(position)));
        // A count of zero or below hides the badge; counts above 99 are shown as "99".
        holder.txtUnread.setVisibility(mList.get(position).getUnread() <= 0 ? View.GONE : View.VISIBLE);
        holder.txtUnread.setText(mList.get(position).getUnread() > 99 ? "99" : mList.get(position).getUnread() + "");
        // The listener captures the position from bind time and reads the row at that index when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionsBean bean = mList.get(position);
                // Copies the chat's rid onto the bean before it is passed to ChatActivity,
                // together with the name exactly as displayed, trimmed.
                bean.setRid(mList.get(position).getChat().getRid());
                //跳转到聊天详情
                ChatActivity.actionStart(mActivity, bean, holder.mName.getText().toString().trim());
                // Resets unread only after launching, then redraws just this row and broadcasts
                // the new totals.
                mList.get(position).setUnread(0);
                notifyItemChanged(position);
                EventBus.getDefault().post(new EventJsonBean("unreadnum", new Gson().toJson(mList)));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A handled long press is consumed, so releasing it does not also open the chat.
                if (mOnLongClickListener != null) {
                    // Passes the row's inner R.id.item view, not the whole itemView, so the
                    // listener can anchor UI to that child.
                    mOnLongClickListener.onLongclick(holder.item, mList.get(position));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's subviews once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mName;
        private final TextView mTime;
        private final TextView mContent;
        private final TextView txtUnread;
        private final View item;

        public ViewHolder(View view) {
            super(view);
            mHead = view.findViewById(R.id.user_head);
            mTime = view.findViewById(R.id.msg_time);
            mName = view.findViewById(R.id.user_name);
            mContent = view.findViewById(R.id.msg_content);
            txtUnread = view.findViewById(R.id.txt_unread);
            this.item = view.findViewById(R.id.item);
        }
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * Receives the long-pressed row's inner item view and its conversation bean.
     */
    public interface OnLongClickListener {
        void onLongclick(View view, ConversionsBean bean);
    }
}
