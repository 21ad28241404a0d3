/*
 * Shows the avatars of chat room users in a short strip, limited to the first seven entries of the
 * list.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.UsersBean;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;

/**
 * 聊天室
 */

public class ChatRoomUserlistAdapter extends RecyclerView.Adapter<ChatRoomUserlistAdapter.ViewHolder> {
    private Activity mActivity;
    private List<UsersBean> mList;

    public ChatRoomUserlistAdapter(Activity activity, List<UsersBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_user_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The avatar is switched to rounded form before the image is set on it.
        holder.head.setAvatarRadiu();
        holder.head.setAvatar(mList.get(position).getHead());
    }


    @Override
    public int getItemCount() {
        // Caps the row count at seven, so a list of 10 users shows only the first 7, while a list
        // of 3 shows all 3.
        return mList.size() <= 7 ? mList.size() : 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView head;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
        }
    }
}
