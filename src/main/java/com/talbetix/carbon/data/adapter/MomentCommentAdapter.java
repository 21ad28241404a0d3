/*
 * Lists the top-level comments of one moment, and each row holds its own nested reply list driven
 * by a MomentChildCommentAdapter. Tapping a row, or choosing reply, opens an input dialog that
 * posts a reply and raises that comment's reply count. Tapping the expand link fetches the next
 * page of replies, using a "from" cursor stored on the comment item. A long press offers copy and,
 * to the moment's author, delete. A successful delete drops the comment, lowers the moment's
 * comment count and posts the updated moment to EventBus under "moment_comment_update".
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.InputEditDialog;
import com.talbetix.carbon.data.dialog.SettingDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.MomentchildcommentaddPresenter;
import com.talbetix.carbon.data.presenter.MomentchildcommentlistPresenter;
import com.talbetix.carbon.data.presenter.MomentcommentdeletePresenter;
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

import org.greenrobot.eventbus.EventBus;

public class MomentCommentAdapter extends RecyclerView.Adapter<MomentCommentAdapter.ViewHolder> {
    private List<MomentBean.CommentsBean> mList;
    private Activity mActivity;
    /**
     * The moment whose comments are listed. Its id goes with every reply and delete request, its
     * uid decides whether delete is offered, and its comment count is changed in place on delete.
     */
    private MomentBean.MomentsBean mMomentsBean;
    /**
     * Row whose reply was last opened.
     */
    private int mPosition = 0;

    public MomentCommentAdapter(Activity activity, MomentBean.MomentsBean momentsBean) {
        this.mActivity = activity;
        this.mMomentsBean = momentsBean;
        mList = new ArrayList<>();
    }

    /**
     * A null list is ignored; comments are appended at the end in server order.
     */
    public void addAll(List<MomentBean.CommentsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts at index 0 so a new comment appears at the top; null is ignored.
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
     * Removes only the first comment with this id and stops; if none matches, nothing changes and
     * no refresh is sent.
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
        // Uses the same row layout as the reply adapter, inflated without attaching because
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.moment_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // setvip only matters for a nonzero vip, in the icon choice below.
        boolean setvip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // The order is reviewed 1, then vip nonzero with setvip 2, then vip 0 with end time 0
        // giving 0, else 3; for example, vip 0 with a nonzero end time shows 3.
        holder.mHead.setIcon(mList.get(position).isReviewed() ? 1
                : mList.get(position).getVip() != 0 && setvip ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mContent.setText(mList.get(position).getContent());
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd"));
        // The link shows only when the comment has replies; for example, a count of 4 reads
        // "展开4条回复", and a count of 0 hides it.
        holder.clickMoreComment.setVisibility(mList.get(position).getComments() > 0 ? View.VISIBLE : View.GONE);
        holder.clickMoreComment.setText("展开"+mList.get(position).getComments()+"条回复");
        // Every bind makes a new, empty reply adapter, so replies loaded before do not carry over
        // when a row is rebound, and the reply cursor starts again from the first page.
        mList.get(position).setFrom(0);
        // The child adapter gets this comment, so the reply delete permission and comment_id in
        // that adapter refer to it.
        MomentChildCommentAdapter momentChildCommentAdapter = new MomentChildCommentAdapter(mActivity, mList.get(position));
        holder.recyList.setLayoutManager(new LinearLayoutManager(mActivity));
        holder.recyList.setAdapter(momentChildCommentAdapter);
        holder.clickMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击展开更多回复时展开二级评论列表
                if (holder.recyList.getVisibility() == View.GONE) {
                    holder.recyList.setVisibility(View.VISIBLE);
                }
                //获取二级评论列表
                Map<String, Object> map = UserTask.Getmap();
                // "from" is 0 on the first tap after a bind, and after that it is the id of the
                // last reply received, so each tap asks for the page after the one already shown.
                map.put("comment_id", mList.get(position).getId());
                map.put("from",mList.get(position).getFrom());
                new MomentchildcommentlistPresenter(new listcall()).reqeust(UserTask.Body(map));

            }

            class listcall implements DataCall<MomentBean> {
                @Override
                public void success(MomentBean data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // The count shown is the comment's total replies minus all replies loaded so
                    // far, for example 5 replies and a page of 3 gives "展开剩余2条回复"; at zero the link hides.
                    holder.clickMoreComment.setVisibility(mList.get(position).getComments()-(momentChildCommentAdapter.getItemCount()+data.getComments().size())>0?View.VISIBLE:View.GONE);
                    holder.clickMoreComment.setText("展开剩余"+(mList.get(position).getComments()-(momentChildCommentAdapter.getItemCount()+data.getComments().size()))+"条回复");
                    // The cursor is stored on the list item, not the holder.
                    if (!data.getComments().isEmpty()) {
                        mList.get(position).setFrom(data.getComments().get(data.getComments().size()-1).getId());
                    }
                    momentChildCommentAdapter.addAll(data.getComments());
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("获取失败，请稍后再试！");
                }
            }
        });

        holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                // Opens the commenter's profile with the "other" extra, the same way as the reply
                // rows.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "other");
            }
        });


        // A plain tap opens the reply box for this comment, the same as choosing 回复 from the
        // long-press menu.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                showEdit(mList.get(position));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mActivity.isFinishing()) {
                    // The comment is captured when the long press happens, so the delete success
                    // removes that comment even if rows moved, through List.remove(Object) and
                    // equals.
                    final MomentBean.CommentsBean commentsBean = mList.get(position);
                    // Only the moment's author gets 删除; reply and copy are always offered. The
                    // labels must match the switch cases below.
                    SettingDialog settingDialog = new SettingDialog(mActivity, Utils.getStringList(mMomentsBean.getUid() == PreferenceUtil.getuid() ?
                            "回复|复制|删除" : "回复|复制"), new OnButtonClick() {
                        @Override
                        public void onButton(String text) {
                            switch (text) {
                                case "回复":
                                    mPosition = position;
                                    showEdit(mList.get(position));
                                    break;
                                case "复制":
                                    Utils.copyText(mActivity, mList.get(position).getContent());
                                    break;
                                case "删除":
                                    Map<String, Object> map = UserTask.Getmap();
                                    // The delete request names both the moment and the comment.
                                    map.put("moment_id", mMomentsBean.getId());
                                    map.put("comment_id", mList.get(position).getId());
                                    new MomentcommentdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                                    break;
                            }
                        }

                        class deletecall implements DataCall<Result> {

                            @Override
                            public void success(Result data) {
                                if (data.getCode() != 0) {
                                    ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                                    return;
                                }
                                mList.remove(commentsBean);
                                // The moment's count drops by one, for example 10 to 9. The whole
                                // moment is then serialized with Gson and posted to the default
                                // EventBus, so listeners receive the new count along with the rest
                                // of the moment.
                                mMomentsBean.setComments(mMomentsBean.getComments() - 1);
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new EventJsonBean("moment_comment_update", new Gson().toJson(mMomentsBean)));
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
                // Returning true consumes the long press, so the row click, which opens the reply
                // box, does not run on release.
                return true;
            }
        });

    }

    /**
     * Opens an input dialog titled "回复 @" plus the target's display name. Sending checks the text,
     * then posts the moment id, the target comment id and the content, and on success raises the
     * target's reply count and refreshes the list.
     */
    private void showEdit(MomentBean.CommentsBean commentsBean) {
        // The display is read so the dialog can be stretched to the full screen width below.
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        InputEditDialog inputEditDialog = new InputEditDialog(mActivity, R.style.InputDialog, "回复 @" + ContactUtils.getNick(commentsBean.getUid(), commentsBean.getNick()));
        inputEditDialog.setmOnTextSendListener(new InputEditDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // TextUtils.isEmpty rejects null and zero-length text; whitespace-only text is not
                // trimmed and passes.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.show("请输入评论内容");
                    return;
                }
                Map<String, Object> map = UserTask.Getmap();
                map.put("moment_id", mMomentsBean.getId());
                map.put("comment_id", commentsBean.getId());
                map.put("content", msg);
                new MomentchildcommentaddPresenter(new addCall(msg)).reqeust(UserTask.Body(map));
            }

            class addCall implements DataCall<Result> {
                String msg;

                public addCall(String msg) {
                    this.msg = msg;
                }

                @Override
                public void success(Result data) {
                    // A nonzero code toasts the mapped message and leaves the count unchanged.
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // The new count is the replied-to comment's count plus one, written to that
                    // comment; the rebind makes the expand link show the new number.
                    commentsBean.setComments(commentsBean.getComments() + 1);
                    notifyDataSetChanged();
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });
        // The window width is set to the display width after the dialog is built, so it spans the
        // screen instead of the theme's default width.
        WindowManager.LayoutParams lp = inputEditDialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        inputEditDialog.getWindow().setAttributes(lp);
        inputEditDialog.setCancelable(true);
        // Asks for the soft keyboard to be shown as soon as the dialog opens.
        inputEditDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputEditDialog.show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Unlike the reply rows, these rows also bind the nested reply list and the expand link.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mContent;
        private final TextView mTime;
        private final RecyclerView recyList;
        private final TextView clickMoreComment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mContent = itemView.findViewById(R.id.txt_content);
            mTime = itemView.findViewById(R.id.txt_time);
            recyList = itemView.findViewById(R.id.recy_list);
            clickMoreComment = itemView.findViewById(R.id.click_more_comment);
            // The element with id view is made visible only for top-level rows; the reply adapter
            // uses the same layout and leaves it as the layout sets it.
            itemView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
