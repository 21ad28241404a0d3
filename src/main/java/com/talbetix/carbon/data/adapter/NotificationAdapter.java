/*
 * Lists notices of likes and comments on the user's posts in notification_item rows. addAll
 * appends notices and clear removes them, and both redraw every row. Each bind picks an avatar
 * badge level from the review flag and VIP data, and picks the action text and the comment
 * visibility from whether the action is "like". It also shows or hides the media box from the
 * notice type. Tapping a row opens the question detail screen for the notice's qaa id, passing
 * "other".
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.QaaDetailActivity;
import com.talbetix.carbon.data.bean.NotificationBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Context for inflation, Glide and starting the detail screen.
     */
    private Activity mActivity;
    /**
     * Notices in display order. Its size is the item count.
     */
    private List<NotificationBean.NoticesBean> mList;

    public NotificationAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Holds the avatar, text, thumbnail and media-box views of one row, looked up once when the
     * row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mType;
        private final TextView mTime;
        private final TextView mTitle;
        private final ImageView mImage;
        private final TextView mContent;
        private final RelativeLayout mView;
        private final ImageView mVideobg;

        public ViewHolder(View view) {
            super(view);
            mHead =  view.findViewById(R.id.head);
            mNick =  view.findViewById(R.id.txt_nick);
            mType = view.findViewById(R.id.txt_type);
            mTime =  view.findViewById(R.id.txt_time);
            mTitle = view.findViewById(R.id.txt_title);
            mImage =  view.findViewById(R.id.image);
            mContent =  view.findViewById(R.id.txt_content);
            mView =  view.findViewById(R.id.rl_view);
            mVideobg =  view.findViewById(R.id.video_bg);
        }
    }


    /**
     * Null input is skipped. New notices are added after the existing ones, then every row is
     * redrawn.
     */
    public void addAll(List<NotificationBean.NoticesBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops all notices and redraws, so the list shows nothing until addAll is called again.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.notification_item, parent, false);
        NotificationAdapter.ViewHolder holder = new NotificationAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, final int position) {
        // The VIP end time is formatted as "yyyy-MM-dd HH:mm", then parsed back with the same
        // pattern by DateUtils.getdate. The boolean result feeds the badge choice below.
        boolean isVip = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // A reviewed notice gets badge 1. Otherwise a nonzero vip with isVip true gets 2, vip 0
        // with end time 0 gets 0, and anything else gets 3. For example, reviewed false, vip 1 and
        // isVip false gives 3.
        holder.mHead.setIcon(mList.get(position).isReviewed()?1:mList.get(position).getVip() != 0 && isVip ? 2 : (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0) ? 0 : 3);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        // Only the action "like" shows the liked text. Every other action shows the commented
        // text.
        holder.mType.setText(mList.get(position).getAction().equals("like") ? "点赞了我的发布" : "评论了我的碳圈");
        // Type 0 hides the media box. Type 2 also shows the video overlay, and any other nonzero
        // type shows the thumbnail without the overlay.
        holder.mView.setVisibility(mList.get(position).getType()==0?View.GONE:View.VISIBLE);
        holder.mVideobg.setVisibility(mList.get(position).getType()==2?View.VISIBLE:View.GONE);
        // The notice's url value goes through Utils.getStringListone and then Utils.getGlideImage
        // before loading, with the logo as placeholder.
        Glide.with(mActivity).load(Utils.getGlideImage(Utils.getStringListone(mList.get(position).getUrl()))).centerCrop().placeholder(R.mipmap.icon_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImage);
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(),mList.get(position).getNick()));
        holder.mTitle.setText(mList.get(position).getComment());
        // Likes carry no comment text, so the comment line is hidden for them.
        holder.mTitle.setVisibility(mList.get(position).getAction().equals("like") ? View.GONE : View.VISIBLE);
        holder.mContent.setText(mList.get(position).getContent());
        // The numeric time is turned into a string before it is passed to
        // DateUtils.getStandardDate.
        holder.mTime.setText(DateUtils.getStandardDate(mList.get(position).getTime() + ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the notice's qaa id and the tag "other" to the detail screen.
                ActivityUtils.skipActivity(mActivity, QaaDetailActivity.class, mList.get(position).getQaa_id(), "other") ;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
