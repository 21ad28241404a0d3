/*
 * Shows the comments under one question in a RecyclerView and lets the current user delete their
 * own comments. Comments come in through addAll, which appends them, or add, which puts one at the
 * top, and all binding reads from the single mList. A delete tap sends a request naming the
 * question held in mListBean and the tapped comment. On a success code the comment is dropped from
 * mList and the remaining count goes to the OnButtonClick callback as a string. mListBean must be
 * set, through the constructor or setListBean, before any delete tap, because the click handler
 * reads it at that moment.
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
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.QaacomentdeletePresenter;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问答评论
 */
public class QaaCommentAdapter extends RecyclerView.Adapter<QaaCommentAdapter.ViewHolder> {
    List<String> list = new ArrayList<>();
    private Activity mActivity;
    /**
     * Backing list for every row. It starts empty and is changed only by addAll, add, clear and a
     * successful delete.
     */
    private List<QaaBean.CommentsBean> mList;
    private QaaBean.ListBean mListBean;
    private OnButtonClick mOnButtonClick;

    public QaaCommentAdapter(Activity activity, QaaBean.ListBean bean, OnButtonClick button) {
        this.mActivity = activity;
        this.mListBean = bean;
        this.mOnButtonClick = button;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the question used by later delete requests; rows already on screen are not rebound.
     */
    public void setListBean(QaaBean.ListBean bean) {
        this.mListBean = bean;
    }

    /**
     * 添加
     */
    public void addAll(List<QaaBean.CommentsBean> list) {
        // A null list is ignored and no refresh is triggered.
        if (list != null) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(QaaBean.CommentsBean bean) {
        if (bean != null) {
            // New comments go to index 0 so the newest shows first, and notifyItemInserted(0)
            // shifts the other rows down instead of rebinding the whole list.
            this.mList.add(0, bean);
            notifyItemInserted(0);
        }
    }

    /**
     * 清空
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.qaa_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // vipend feeds the badge choice below. The end time is formatted down to minutes and
        // handed to DateUtils.getdate with the same pattern.
        boolean vipend = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Badge order: a reviewed comment gets 1. Otherwise a nonzero vip with vipend true gets 2,
        // and vip 0 with end time 0 gets 0. Anything else gets 3; for example vip 1 with vipend
        // false fails both tests and gets 3.
        holder.mHead.setIcon(mList.get(position).isReviewed() ? 1 : mList.get(position).getVip() != 0 && vipend ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mName.setText(mList.get(position).getNick());
        holder.mContent.setText("" + mList.get(position).getContent());
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "MM-dd HH:mm"));
        // The delete button is visible only on comments whose uid equals the uid stored in
        // preferences.
        holder.clickdelete.setVisibility(mList.get(position).getUid() == PreferenceUtil.getuid() ? View.VISIBLE : View.GONE);
        // The bean is captured at bind time, so the request and the later removal refer to this
        // comment even if rows have moved since.
        final QaaBean.CommentsBean bean = mList.get(position);
        holder.clickdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = UserTask.Getmap();
                // The delete request names both the question, from the bean given to the
                // constructor or to setListBean, and the comment.
                map.put("qaa_id", mListBean.getId());
                map.put("comment_id", bean.getId());
                // The request leaves the list untouched; the row is removed only in the success
                // callback.
                new QaacomentdeletePresenter(new deleteCall(bean)).reqeust(UserTask.Body(map));
            }

            class deleteCall implements DataCall<Result> {
                private final QaaBean.CommentsBean mBean;

                deleteCall(QaaBean.CommentsBean bean) {
                    this.mBean = bean;
                }

                @Override
                public void success(Result result) {
                    // Any non-zero code leaves the list and the row unchanged and shows no
                    // message.
                    if (result.getCode() != 0) {
                        return;
                    }
                    ToastUtil.show("删除成功");
                    // The index is looked up again instead of using the bound position, because
                    // inserts at the top or earlier deletes may have shifted rows. A result of -1
                    // means the comment is already gone, and nothing is removed.
                    int index = mList.indexOf(mBean);
                    if (index >= 0) {
                        mList.remove(index);
                        notifyItemRemoved(index);
                    }
                    if (mOnButtonClick != null) {
                        // The callback runs even when the comment was already gone and reports the
                        // current size, e.g. "4" after one of five comments is removed.
                        mOnButtonClick.onButton("" + mList.size());
                    }
                }

                @Override
                public void fail(ApiException apiException) {

                }
            }
        });
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 定义界面布局
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mName;
        private final TextView mContent;
        private final TextView mTime;
        private final TextView clickdelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mName = itemView.findViewById(R.id.txt_name);
            mContent = itemView.findViewById(R.id.txt_content);
            mTime = itemView.findViewById(R.id.txt_time);
            clickdelete = itemView.findViewById(R.id.click_delete);
        }
    }

}
