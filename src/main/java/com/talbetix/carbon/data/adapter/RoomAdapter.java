/*
 * Lists rooms in a RecyclerView, highlights the current search keyword in each title and opens a
 * room's detail screen on tap. Rooms are appended with addAll or dropped with clear. setkeyword
 * changes the highlight used from the next bind on. When the adapter is built with the type
 * "search", it shows at most three rooms however many it holds.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.RoomDetailActivity;
import com.talbetix.carbon.data.bean.RoomBean;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {
    private Activity mActivity;
    private List<RoomBean.RoomsBean> mList;
    /**
     * Empty by default. setkeyword does not refresh rows, so the caller must notify or reload
     * before a new keyword shows.
     */
    private String keyword = "";//搜索关键字
    private String type = "";//种类
    private OnItemClick mOnItemClick;

    public RoomAdapter(Activity activity, String type, OnItemClick onItemClick) {
        this.mActivity = activity;
        this.type = type;
        this.mOnItemClick = onItemClick;
        mList = new ArrayList<>();
    }

    /**
     * 添加
     */
    public void addAll(List<RoomBean.RoomsBean> list) {
        if (list != null) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setkeyword(String key) {
        this.keyword = key;
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.room_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // When Utils.SearchText returns null, the plain title is shown instead.
        SpannableString ss = Utils.SearchText(mActivity, mList.get(position).getTitle(), keyword);
        if (ss != null) {
            holder.name.setText(ss);
        } else {
            holder.name.setText(mList.get(position).getTitle());
        }
        holder.num.setText("当前有" + mList.get(position).getOnlines() + "人在探讨知识");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole room is serialized to JSON with Gson and passed to RoomDetailActivity
                // under the key "list".
                ActivityUtils.skipActivity(mActivity, RoomDetailActivity.class, 0, "list", new Gson().toJson(mList.get(position)));
            }
        });
        holder.clickopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open button hands the room object to the listener, and does nothing if no
                // listener was given.
                if (mOnItemClick != null) {
                    mOnItemClick.onItem(mList.get(position));
                }
            }
        });
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        // Only the search type is capped. With 5 rooms and type "search" this returns 3, so the
        // last two are never bound; any other type shows all 5.
        return type.equals("search") && mList.size() > 3 ? 3 : mList.size();
    }

    /**
     * 定义界面布局
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView num;
        private final TextView clickopen;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            num = itemView.findViewById(R.id.num);
            clickopen = itemView.findViewById(R.id.click_open);
        }
    }
}
