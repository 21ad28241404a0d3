/*
 * Renders a feed of Q&A posts: avatar with a badge, display name, text that collapses past four
 * lines, time, views, comment and like counts, a follow button, and either a video thumbnail or an
 * image grid. When built with a profile bean, each row bound has its author fields overwritten
 * from that profile and from stored preferences. Like, follow and delete taps build a map with
 * UserTask and send it through a presenter. Only a result code of 0 changes the list, the row or
 * the stored follow set. Any other code shows the text ApiCodeUtils gives for it. Row, avatar,
 * share and video taps open other screens with the item's JSON, its uid or its url.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.bean.HomeListBean;
import com.talbetix.carbon.data.bean.QaaBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.ShareDialog;
import com.talbetix.carbon.data.presenter.FollowFollowPresenter;
import com.talbetix.carbon.data.presenter.FollowunFollowPresenter;
import com.talbetix.carbon.data.presenter.QaaLikePresenter;
import com.talbetix.carbon.data.presenter.QaadeletePresenter;
import com.talbetix.carbon.data.presenter.QaaunLikePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserQaaAdapter extends RecyclerView.Adapter<UserQaaAdapter.ViewHolder> {
    private List<QaaBean.ListBean> mList;
    private Activity mActivity;
    /**
     * When non-null, every bound item takes its uid, nick and head from this bean. When null, each
     * item keeps its own author.
     */
    private HomeListBean.ListBean mListBean;
    /**
     * Shared by all rows and replaced each time an image post is bound. Each grid keeps the
     * manager it was given, so this field only holds the most recent one.
     */
    private GridLayoutManager gridLayoutManager;
    private ImageListAdapter imageListAdapter;
    /**
     * Reused across binds and reassigned to the URL list of the latest image post.
     */
    List<String> list = new ArrayList<>();
    public UserQaaAdapter(Activity activity, HomeListBean.ListBean listBean) {
        mActivity = activity;
        mListBean=listBean;
        mList = new ArrayList<>();
    }

    public void addAll(List<QaaBean.ListBean> balances) {
        if (balances != null) {
            mList.addAll(balances);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * Removes the first entry with this id, then redraws every row. An unknown id still triggers
     * the full redraw.
     */
    public void clearitem(int id) {
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).getId()==id){
                mList.remove(i);
                break;
            }
        }

        notifyDataSetChanged();
    }
    public void updateitem(QaaBean.ListBean listBean) {
        for(int i=0;i<mList.size();i++){
             if(mList.get(i).getId()==listBean.getId()){
                 mList.set(i,listBean);
                 notifyItemChanged(i);
                 break;
             }
        }

    }
    /**
     * Redraws all rows, so each follow label is read again from PreferenceUtil.isFollow.
     */
    public void followitem() {
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.user_qaa_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This changes the list items themselves, so the JSON later handed to detail, share or
        // delete also carries these values. The stored vip and vip_end_time strings are parsed as
        // int and long here.
        if(mListBean!=null) {
            mList.get(position).setUid(mListBean.getUid());
            mList.get(position).setNick(mListBean.getNick());
            mList.get(position).setHead(mListBean.getHead());
            mList.get(position).setVip(Integer.valueOf(PreferenceUtil.getUser("vip")));
            mList.get(position).setVip_end_time(Long.valueOf(PreferenceUtil.getUser("vip_end_time")));
            mList.get(position).setReviewed(Boolean.valueOf(PreferenceUtil.getEnterprice("reviewed")));
        }
        // Formats the VIP end time to the minute and passes it to DateUtils.getdate. The boolean
        // result is used only in the badge choice below.
        boolean result = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
        // The badge is chosen in order. Reviewed gives 1. Otherwise a nonzero vip with result true
        // gives 2. Otherwise vip 0 with end time 0 gives 0. Everything else gives 3. For example,
        // vip 1 with result false gives 3, and vip 0 with end time 5 gives 3.
        holder.mHead.setIcon(mList.get(position).isReviewed()? 1 : mList.get(position).getVip()!=0&&result? 2 : mList.get(position).getVip()==0&&mList.get(position).getVip_end_time()==0? 0 : 3);
        holder.mHead.setAvatarRadiu(4);
        holder.mHead.setAvatar(mList.get(position).getHead());
        // The name is chosen in order: a non-empty contact remark for the uid, then the nick, then
        // the uid as text. For example, no remark, an empty nick and uid 1024 show "1024".
        holder.mName.setText((!TextUtils.isEmpty(ContactUtils.getChattype(mList.get(position).getUid(),"remark"))) ? ContactUtils.getChattype(mList.get(position).getUid(),"remark"): TextUtils.isEmpty(mList.get(position).getNick())?(mList.get(position).getUid()+""):mList.get(position).getNick());
        holder.mContent.setVisibility(!TextUtils.isEmpty(mList.get(position).getContent())?View.VISIBLE:View.GONE);
        // The delete control appears only on posts whose uid matches the stored user id.
        holder.clickDelete.setVisibility(mList.get(position).getUid()==PreferenceUtil.getuid()?View.VISIBLE:View.GONE);
        // A count of 0 shows blank text rather than "0". The like count below shows only when it
        // is above 0.
        holder.mMsg.setText(mList.get(position).getComment_count()!=0?(""+mList.get(position).getComment_count()):"");
        holder.mViews.setText("浏览量 "+mList.get(position).getViews());
        holder.detailsLike.setText(mList.get(position).getLike_count()>0?(""+mList.get(position).getLike_count()):"");
        holder.detailsLike.setCompoundDrawables(Utils.getTextImage(mActivity,mList.get(position).isLiked()?R.mipmap.icon_qaa_likes:R.mipmap.icon_qaa_like),null,null,null);
        holder.mFollow.setText(PreferenceUtil.isFollow(mList.get(position).getUid())?"已关注":"+关注");
        // Hidden first so a recycled holder does not keep the toggle from an earlier row.
        holder.clickOpen.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(mList.get(position).getContent())){
            holder.mContent.setText(""+mList.get(position).getContent());
            // The line cap is reset to unlimited before measuring, so the line count reflects the
            // full text and not a 4-line cap left by a recycled row.
            holder.mContent.setMaxLines(Integer.MAX_VALUE);
            // Deferred until the TextView has laid out its text, since getLineCount is not
            // meaningful before layout.
            holder.mContent.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = holder.mContent.getLineCount();
                    holder.clickOpen.setVisibility(lineCount> 4&&!TextUtils.isEmpty(mList.get(position).getContent())?View.VISIBLE:View.GONE);
                    // Only text longer than 4 lines is cut to 4 and ellipsized at the end with the
                    // expand label. Exactly 4 lines shows no toggle.
                    if (lineCount > 4) {
                        holder.clickOpen.setText("展开");
                        holder.mContent.setMaxLines(4);
                        holder.mContent.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });
        }
        // A time of 0 is treated as absent and hides the time view.
        if(mList.get(position).getTime()==0){
            holder.mTime.setVisibility(View.GONE);
        }else{
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTime.setText(DateUtils.getStandardDate(""+mList.get(position).getTime()));
        }
        // Type 2 is a video thumbnail and type 1 is an image grid. Any other type hides both
        // media views.
        if(mList.get(position).getType()==2){
            holder.rlvideo.setVisibility(View.VISIBLE);
            holder.mImage.setVisibility(View.GONE);
            // The thumbnail is sized from the "w" and "h" values UriUtils reads from the url.
            // FIT_XY then stretches the image to fill those bounds.
            holder.video_img.setLayoutParams(Utils.setwightHeight(mActivity, holder.video_img, UriUtils.urlwandh(mList.get(position).getUrl(),"w"), UriUtils.urlwandh(mList.get(position).getUrl(),"h")));
            holder.video_img.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mActivity).load(Utils.getGlideImage(mList.get(position).getUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.video_img);
        }else if(mList.get(position).getType()==1){
            list.clear();
            holder.mImage.setVisibility(View.VISIBLE);
            holder.rlvideo.setVisibility(View.GONE);
            list = Utils.getStringList(mList.get(position).getUrl());
            if(list.size()>0) {
                holder.mImage.setVisibility(View.VISIBLE);
                // Column count: 1 image uses 1 column, 2 or 4 images use 2 (four become a 2x2
                // block), and any other count uses 3. For example, 5 images lay out as rows of 3
                // and 2.
                if(list.size()==1){
                    gridLayoutManager = new GridLayoutManager(mActivity, 1);
                }else if(list.size()==2 || list.size()==4){
                    gridLayoutManager = new GridLayoutManager(mActivity, 2);
                }else{
                    gridLayoutManager = new GridLayoutManager(mActivity, 3);
                }
                holder.mImage.setLayoutManager(gridLayoutManager);
                // Every existing decoration is removed first, because a recycled grid would
                // otherwise gain more spacing on each bind. After the two additions below, the
                // grid holds exactly two decorations, spacing 0 then 5.
                while (holder.mImage.getItemDecorationCount() > 0) {
                    holder.mImage.removeItemDecorationAt(0);
                }
                holder.mImage.addItemDecoration(new SpacesItemDecoration(0));
                // A new image adapter is created on every bind of an image post.
                imageListAdapter = new ImageListAdapter(mActivity);

                holder.mImage.addItemDecoration(new SpacesItemDecoration(5));
                holder.mImage.setAdapter(imageListAdapter);
                imageListAdapter.clear();
                imageListAdapter.addAll(list);
            }
        }else{
            holder.rlvideo.setVisibility(View.GONE);
            holder.mImage.setVisibility(View.GONE);
        }
        // The action depends on the current label. The expand label lifts the cap and switches to
        // the collapse label. Any other label restores the 4-line cap.
        holder.clickOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.clickOpen.getText().toString().trim().equals("展开")){
                    holder.clickOpen.setText("收起");
                    holder.mContent.setMaxLines(Integer.MAX_VALUE);
                }else{
                    holder.clickOpen.setText("展开");
                    holder.mContent.setMaxLines(4);
                }
            }
        });
        holder.detailsLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A post already liked sends an unlike request, and any other post sends a like
                // request, both keyed by the post id.
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mList.get(position).getId());
                if (mList.get(position).isLiked()) {
                    new QaaunLikePresenter(new likecall()).reqeust(UserTask.Body(map));
                }else{
                    new QaaLikePresenter(new likecall()).reqeust(UserTask.Body(map));
                }
            }
            // On code 0, the liked flag is flipped and the count moves by one in the new
            // direction. For example, unliked with 3 becomes liked with 4. Text and icon are
            // updated on this holder directly, without notifying the adapter.
            class likecall implements DataCall<Result> {

                @Override
                public void success(Result result) {
                    if (result.getCode() == 0) {
                        mList.get(position).setLiked(!mList.get(position).isLiked());
                        mList.get(position).setLike_count(mList.get(position).isLiked()?mList.get(position).getLike_count()+1:mList.get(position).getLike_count()-1);
                        holder.detailsLike.setText(mList.get(position).getLike_count()>0?(""+mList.get(position).getLike_count()):"");
                        holder.detailsLike.setCompoundDrawables(Utils.getTextImage(mActivity,mList.get(position).isLiked()?R.mipmap.icon_qaa_likes:R.mipmap.icon_qaa_like),null,null,null);
                    } else {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity,result.getCode()));
                    }
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });
        holder.mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("uid", mList.get(position).getUid());
                // Follow or unfollow is chosen from the button's current label, not from the
                // stored follow set.
                if(holder.mFollow.getText().toString().trim().equals("已关注")){
                    new FollowunFollowPresenter(new followcall()).reqeust(UserTask.Body(map));
                }else{
                    new FollowFollowPresenter(new followcall()).reqeust(UserTask.Body(map));
                }
            }
            class followcall implements DataCall<Result> {

                @Override
                public void success(Result result) {
                    if (result.getCode() == 0) {
                        // The label still shows the state from before the request, so reading it
                        // again tells which action succeeded. The stored follow set is updated,
                        // then the label is re-read from it.
                        if (holder.mFollow.getText().toString().trim().equals("已关注")) {
                            PreferenceUtil.removeFollow(mList.get(position).getUid());
                        } else {
                            PreferenceUtil.addFollow(mList.get(position).getUid());
                        }
                        holder.mFollow.setText(PreferenceUtil.isFollow(mList.get(position).getUid()) ? "已关注" : "+关注");
                        // Redraws every row, so other posts by the same uid also pick up the new
                        // follow state.
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity,result.getCode()));
                    }
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share popup gets this item's JSON under the "qaa" tag.
                ShareDialog.setSharepop(holder.share,mActivity,"qaa", new Gson().toJson(mList.get(position)));
            }
        });
        holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                // Opens the author's detail screen with the uid and the "other" tag.
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class,mList.get(position).getUid(),"other");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the item's JSON, including any profile fields stamped
                // during binding.
                ActivityUtils.skipActivity(mActivity, QaaDetailActivity.class,0,"qaa",new Gson().toJson(mList.get(position)));
            }
        });
        holder.rlvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen viewer gets the post's url and its time as a string.
                ShowImageVideoActivity.actionStart(mActivity,mList.get(position).getUrl(),""+mList.get(position).getTime());
            }
        });
        // This control is visible only on the current user's own posts. On success it removes the
        // row of the post whose delete was sent. A failed request shows nothing.
        holder.clickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = UserTask.Getmap();
                map.put("id", mList.get(position).getId());
                // The item object is captured at tap time, so success removes that post by id even
                // if rows have shifted since.
                new QaadeletePresenter(new DeleteCall(mList.get(position))).reqeust(UserTask.Body(map));
            }
            class DeleteCall implements DataCall<Result> {
                private final QaaBean.ListBean mItem;
                DeleteCall(QaaBean.ListBean item) {
                    mItem = item;
                }
                @Override
                public void success(Result result) {
                    if (result.getCode() == 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getId() == mItem.getId()) {
                                mList.remove(i);
                                notifyItemRemoved(i);
                                // Rows from the removed index to the end are rebound, so their
                                // click handlers pick up their new positions.
                                notifyItemRangeChanged(i, mList.size() - i);
                                break;
                            }
                        }
                    } else {
                        ToastUtil.show(ApiCodeUtils.getCode(mActivity,result.getCode()));
                    }
                }
                @Override
                public void fail(ApiException e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each child view once per holder. Binding reuses these references for every row the
     * holder shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AvatarView mHead;
        private final TextView mName;
        private final TextView mContent;
        private final RecyclerView mImage;
        private final TextView mTime;
        private final TextView mViews;
        private final TextView mMsg;
        private final TextView clickOpen;
        private final RelativeLayout rlvideo;
        private final ImageView video_img;
        private final TextView clickDelete;
        private final TextView detailsLike;
        private final ImageView share;
        private final TextView mFollow;

        public ViewHolder(View view) {
            super(view);
            mHead = view.findViewById(R.id.head);
            mName = view.findViewById(R.id.txt_name);
            mContent = view.findViewById(R.id.txt_content);
            mImage = view.findViewById(R.id.image);
            mTime = view.findViewById(R.id.txt_time);
            mViews = view.findViewById(R.id.views);
            mMsg = view.findViewById(R.id.msg);
            clickOpen = view.findViewById(R.id.click_open);
            rlvideo = view.findViewById(R.id.rl_video);
            video_img = view.findViewById(R.id.video_img);
            clickDelete = view.findViewById(R.id.click_delete);
            detailsLike = view.findViewById(R.id.details_like);
            share = view.findViewById(R.id.share);
            mFollow=view.findViewById(R.id.click_follow);
        }
    }




}
