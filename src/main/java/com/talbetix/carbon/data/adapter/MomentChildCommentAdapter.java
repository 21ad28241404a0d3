/*
 * Shows the replies under one comment of a moment as a list and lets the user copy or delete them.
 * The list starts empty and is filled page by page through addAll, while add, clear and clear(id)
 * edit it in place, each followed by a full refresh. Each bound row reads its fields from mList by
 * position. A long press opens a SettingDialog whose delete choice sends the parent comment's id
 * and the reply's id to the server, and the reply is removed locally only when the response code
 * is 0.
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
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.SettingDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.MomentchildcommentdeletePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MomentChildCommentAdapter extends RecyclerView.Adapter<MomentChildCommentAdapter.ViewHolder> {
    private List<MomentBean.CommentsBean> mList;
    private Activity mActivity;
    /**
     * The parent comment whose replies are listed: its uid decides whether delete is offered, and
     * its id is sent as comment_id when a reply is deleted.
     */
    private MomentBean.CommentsBean mCommentsBean;

    public MomentChildCommentAdapter(Activity activity, MomentBean.CommentsBean commentsBean) {
        this.mActivity = activity;
        this.mCommentsBean = commentsBean;
        mList = new ArrayList<>();
    }

    /**
     * A null list is ignored; pages are appended at the end, so they keep the order the server
     * sent.
     */
    public void addAll(List<MomentBean.CommentsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at index 0 so the new reply shows at the top; a null reply is ignored.
     */
    public void add(MomentBean.CommentsBean commentsBean) {
        if (commentsBean != null) {
            mList.add(0, commentsBean);
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first reply with a matching id, then stops; if none matches, nothing
     * changes and no refresh is sent.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.moment_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // setvip is what DateUtils.getdate returns for the VIP end time formatted to the minute;
        // it only affects the icon when vip is nonzero.
        boolean setvip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // The icon is chosen in order: reviewed gives 1, else a nonzero vip with setvip true gives
        // 2, else vip 0 with end time 0 gives 0, and anything else gives 3. For example, vip 0
        // with a nonzero end time gives 3, and so does vip 3 with setvip false.
        holder.mHead.setIcon(mList.get(position).isReviewed() ? 1
                : mList.get(position).getVip() != 0 && setvip ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mContent.setText(mList.get(position).getContent());
        // The nickname goes through ContactUtils.getNick with the uid, so the shown name can
        // differ from the raw nick.
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd"));
        holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "other");
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mActivity.isFinishing()) {
                    // Delete is offered when the current user wrote either the parent comment or
                    // this reply; everyone else gets copy only. The menu items are passed as one
                    // string joined by "|".
                    SettingDialog settingDialog = new SettingDialog(mActivity, Utils.getStringList(mCommentsBean.getUid() == PreferenceUtil.getuid()
                            || mList.get(position).getUid() == PreferenceUtil.getuid() ? "复制|删除" : "复制"), new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            // The cases must match the menu labels exactly, so a label changed in
                            // the list above has to be changed here too.
                            switch (text){
                                case"复制":
                                    Utils.copyText(mActivity,mList.get(position).getContent());
                                    break;
                                case"删除":
                                    Map<String, Object> map = UserTask.Getmap();
                                    map.put("comment_id", mCommentsBean.getId());
                                    map.put("id", mList.get(position).getId());
                                    new MomentchildcommentdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                                    break;
                            }
                        }
                        class deletecall implements DataCall<Result> {
                            /**
                             * The reply is captured when delete is chosen, so success removes that
                             * reply even if rows shifted while the request ran; the removal goes
                             * through List.remove(Object) and its equals check.
                             */
                            private final MomentBean.CommentsBean item = mList.get(position);

                            @Override
                            public void success(Result data) {
                                // A nonzero code shows the mapped message and leaves the list
                                // unchanged.
                                if (data.getCode() != 0) {
                                    ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                                    return;
                                }
                                mList.remove(item);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void fail(ApiException e) {
                                ToastUtil.show("删除失败，请稍后再试！");
                            }
                        }
                    });
                    settingDialog.setCancelable(true);
                    settingDialog.setCanceledOnTouchOutside(true);
                    settingDialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Binds only four views of the shared comment layout; its reply list and expand link are not
     * touched here and stay as the layout defines them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mContent;
        private final TextView mTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mContent = itemView.findViewById(R.id.txt_content);
            mTime = itemView.findViewById(R.id.txt_time);
        }
    }
}
