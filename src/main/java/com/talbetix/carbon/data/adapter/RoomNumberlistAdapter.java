/*
 * Shows the members of a room as rows, each with a rounded avatar and a name. The list passed to
 * the constructor is kept by reference, not copied, so the caller owns it and must notify this
 * adapter after changing it.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.UsersBean;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;

/**
 * 房间人员列表
 */
public class RoomNumberlistAdapter extends RecyclerView.Adapter<RoomNumberlistAdapter.ViewHolder> {
    private Activity mActivity;
    private List<UsersBean> mList;

    public RoomNumberlistAdapter(Activity activity, List<UsersBean> list) {
        this.mActivity = activity;
        // Rows always reflect the caller's current list contents, but only after the caller
        // notifies.
        this.mList = list;
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.room_number_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null or empty nick falls back to the uid as text, so each row shows a label; for
        // example uid 42 with no nick shows "42".
        holder.nick.setText(TextUtils.isEmpty(mList.get(position).getNick()) ? "" + mList.get(position).getUid() : mList.get(position).getNick());
        holder.head.setAvatarRadiu();
        holder.head.setAvatar(mList.get(position).getHead());
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it changes as soon as the caller edits
        // that list.
        return mList.size();
    }

    /**
     * 定义界面布局
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nick;
        private final AvatarView head;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            nick = itemView.findViewById(R.id.txt_nick);
        }
    }
}
