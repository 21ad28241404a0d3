/*
 * Shows a feed of moments with author avatar, nickname, image, text and like count, and sends
 * like, unlike and delete requests from each row. Once setUser has been called, every bind copies
 * that user's identity and VIP fields into the bound item, and the copied values stay in the list.
 * Delete and like results arrive later through DataCall callbacks that each hold the item they act
 * on. On success those callbacks change mList and notify the adapter. Row taps pass the whole list
 * as JSON plus the row's position to MomentDetailsActivity.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.MomentDetailsActivity;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.MomentBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.bean.UserbaseBean;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.MomentdeletePresenter;
import com.talbetix.carbon.data.presenter.MomentlikePresenter;
import com.talbetix.carbon.data.presenter.MomentunlikePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.data.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MomentAdapter extends RecyclerView.Adapter<MomentAdapter.ViewHolder> {
    private List<MomentBean.MomentsBean> mList;
    private Activity mActivity;
    /**
     * Null by default, so items keep their own author fields until setUser is called.
     */
    private UserbaseBean.UserBean mUserBean;

    public MomentAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    public void addAll(List<MomentBean.MomentsBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void update(MomentBean.MomentsBean bean) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).getId() == bean.getId()) {
                mList.set(x, bean);
                notifyItemChanged(x);
                break;
            }
        }
    }

    /**
     * Takes effect only on later binds; no notification is sent here.
     */
    public void setUser(UserbaseBean.UserBean userBean) {
        this.mUserBean = userBean;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it send no adapter
     * notification.
     */
    public List<MomentBean.MomentsBean> getList() {
        return mList;
    }

    /**
     * Removes the first moment with this id, then rebinds every row.
     */
    public void clear(int id) {
        for (int x = 0; x < mList.size(); x++) {
            if (mList.get(x).getId() == id) {
                mList.remove(x);
                notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.moment_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Writes into the bound item itself, so getList and the JSON sent to the details screen
        // also carry these values.
        if (mUserBean != null) {
            mList.get(position).setUid(mUserBean.getUid());
            mList.get(position).setNick(mUserBean.getNick());
            mList.get(position).setHead(mUserBean.getHead());
            mList.get(position).setGender(mUserBean.getGender());
            mList.get(position).setReviewed(mUserBean.isReviewed());
            mList.get(position).setVip(mUserBean.getVip());
            mList.get(position).setVip_end_time(mUserBean.getVip_end_time());
        }
        // The VIP end time is formatted as "yyyy-MM-dd HH:mm" and that text is passed to
        // DateUtils.getdate. The boolean it returns feeds the VIP branch of the icon choice below.
        boolean vip_time = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // The icon code is 1 if the author is reviewed. Otherwise it is 2 when vip is non-zero and
        // vip_time is true, and 0 when vip is 0 and the end time is 0. Anything else gives 3, e.g.
        // vip 1 with vip_time false, or vip 0 with end time 1000.
        holder.mHead.setIcon(mList.get(position).isReviewed() ? 1 : mList.get(position).getVip() != 0 && vip_time ? 2 : mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0 ? 0 : 3);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        // The display name comes from ContactUtils.getNick, given the uid and the item's own nick.
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));

        ViewGroup.LayoutParams params = holder.mImage.getLayoutParams();
        // The source is the first entry of the url field. Width is pinned to the image view's
        // layout width and Integer.MAX_VALUE is passed as the height.
        Glide.with(mActivity)
                .load(Utils.getGlideImage(Utils.getStringListone(mList.get(position).getUrl())))
                .override(params.width, Integer.MAX_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_logo)
                .into(holder.mImage);

        holder.mContent.setText(mList.get(position).getContent());

        holder.mLike.setText("" + mList.get(position).getLikes());
        // One of two icons is chosen by isLiked and placed to the left of the count.
        holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity, mList.get(position).isLiked() ? R.mipmap.icon_moment_likes : R.mipmap.icon_moment_like), null, null, null);
        // The delete button shows only on the current user's own moments, where uid equals
        // PreferenceUtil.getuid().
        holder.clickDelete.setVisibility(mList.get(position).getUid() != PreferenceUtil.getuid() ? View.GONE : View.VISIBLE);

        holder.clickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only a button value of "确定" sends the delete
                // request, and any other value sends nothing.
                HintDialog hintDialog = new HintDialog(mActivity, "您的作品将被永久删除，无法找回，确定删除吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String type) {
                        if (type.equals("确定")) {
                            Map<String, Object> map = UserTask.Getmap();
                            map.put("id", mList.get(position).getId());
                            new MomentdeletePresenter(new deletecall()).reqeust(UserTask.Body(map));
                        }
                    }
                });
                // The dialog can also be dismissed with back or by touching outside, which sends
                // no request.
                hintDialog.setCancelable(true);
                hintDialog.setCanceledOnTouchOutside(true);
                hintDialog.show();
            }

            // Callback for the delete request; mItem is read from mList at the bind-time position
            // when this object is constructed.
            class deletecall implements DataCall<Result> {
                private final MomentBean.MomentsBean mItem = mList.get(position);

                @Override
                public void success(Result data) {
                    // A non-zero code is treated as failure: the message mapped by ApiCodeUtils is
                    // shown and the list stays as it is.
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    ToastUtil.show("删除成功");
                    // The event serializes the entry captured when the request was sent, and
                    // that same entry is then removed from the list.
                    EventBus.getDefault().post(new EventJsonBean("moment_delete", new Gson().toJson(mItem)));
                    // Removes by object rather than by index, so positions shifting after binding
                    // do not change which entry is targeted.
                    mList.remove(mItem);
                    notifyDataSetChanged();
                }

                @Override
                public void fail(ApiException e) {
                    // A failed request only shows a toast; the list and the views stay unchanged.
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });


        holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "other");
            }
        });
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same id map serves both requests; which presenter runs depends on the liked
                // state at the moment of the tap.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mList.get(position).getId());
                if (mList.get(position).isLiked()) {
                    new MomentunlikePresenter(new likecall()).reqeust(UserTask.Body(map));
                } else {
                    new MomentlikePresenter(new likecall()).reqeust(UserTask.Body(map));
                }
            }

            // mItem is captured when the callback is built, so the result updates the moment that
            // was tapped.
            class likecall implements DataCall<Result> {
                private final MomentBean.MomentsBean mItem = mList.get(position);

                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // Flips the flag first, then moves the count by the new state. Liked false
                    // with 4 likes becomes liked true with 5, and liked true with 5 becomes false
                    // with 4.
                    mItem.setLiked(!mItem.isLiked());
                    mItem.setLikes(mItem.isLiked() ? mItem.getLikes() + 1 : mItem.getLikes() - 1);
                    // The row showing this entry, if still in the list, is redrawn through
                    // notifyItemChanged.
                    int index = mList.indexOf(mItem);
                    if (index >= 0) notifyItemChanged(index);
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends this row's position as the int extra, with the entire list as JSON under
                // "list", so the details screen gets every moment and the tapped index.
                ActivityUtils.skipActivity(mActivity, MomentDetailsActivity.class, position, "list", new Gson().toJson(mList));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views once when the row is inflated, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mLike;
        private final RadiuImageView mImage;
        private final TextView mContent;
        private final ImageView clickDelete;

        public ViewHolder(View view) {
            super(view);
            mHead = view.findViewById(R.id.head);
            mNick = view.findViewById(R.id.txt_nick);
            mLike = view.findViewById(R.id.txt_like);
            mImage = view.findViewById(R.id.image);
            mContent = view.findViewById(R.id.txt_content);
            clickDelete = view.findViewById(R.id.click_delete);
        }
    }
}
