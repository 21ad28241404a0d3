/*
 * Shows a ranked list of users, each row with avatar badge, display name, score and three action
 * icons. The list stays collapsed to its first row until show(true) is called. Callers fill it
 * with addAll, reset it with clear, and patch single rows with the two update overloads: one
 * replaces a row by uid, the other adds to the current user's score. The current user's uid from
 * PreferenceUtil decides which rows hide the action icons and what a row tap does. Tapping your
 * own row collapses the list, and tapping another user's row opens that user's page.
 */
package com.talbetix.carbon.data.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.activity.LeyuanContactActivity;
import com.talbetix.carbon.data.bean.LeyuanBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class LeyuancontactAdapter extends RecyclerView.Adapter<LeyuancontactAdapter.ViewHolder> {
    private Activity mActivity;
    private List<LeyuanBean.UsersBean> mList;
    /**
     * While false, getItemCount reports at most one row, so only the top entry shows. show() sets
     * it, and a tap on the current user's own row resets it to false.
     */
    private boolean isShow = false;

    public LeyuancontactAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the rows already held rather than replacing them, and a null list is ignored, so
     * call clear first to reload.
     */
    public void addAll(List<LeyuanBean.UsersBean> marqueeList) {
        if (marqueeList != null) {
            mList.addAll(marqueeList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first row whose uid matches the given user and redraws only that row; if no row
     * matches, nothing changes.
     */
    public void update(LeyuanBean.UsersBean usersBean) {

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == usersBean.getUid()) {
                mList.set(i, usersBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Adds the amount as given to the current user's row, found by comparing each uid with
     * PreferenceUtil.getuid(); e.g. 12.5 plus 3 gives 15.5, and a negative amount lowers it. Does
     * nothing if that user is not in the list.
     */
    public void update(double score) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == PreferenceUtil.getuid()) {
                mList.get(i).setScore(mList.get(i).getScore() + score);
                notifyItemChanged(i);
                break;
            }
        }
    }


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list because the flag changes what getItemCount returns.
     */
    public void show(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    public boolean isShow() {
        return isShow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.leyuan_contact_item, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mHead.setAvatarRadiu();
        //头像标识：1 已审核，2 会员未过期，0 非会员，3 其他
        int isvip;
        // The badge is picked by the first case that matches. Reviewed wins. Otherwise a non-zero
        // vip together with a true DateUtils.getdate result on the minute-formatted end time gives
        // 2. A vip of 0 with an end time of 0 gives 0. Any other mix, such as a vip of 0 with an
        // end time set, gives 3.
        boolean RedVile = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        if (mList.get(position).isReviewed())
            isvip = 1;
        else if (mList.get(position).getVip() != 0 && RedVile)
            isvip = 2;
        else if (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0)
            isvip = 0;
        else
            isvip = 3;

        holder.mHead.setIcon(isvip);
        // The rank label is one-based, so position 0 shows "1".
        holder.mCode.setText(position + 1 + "");
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.mScore.setText("碳积分：" + StringUtils.twoDouble(mList.get(position).getScore()));
        // Each action icon shows only on other users' rows, and only while PreferenceUtil.isgive,
        // keyed by uid and action label, reports that action as not yet given; the third icon
        // states the same rule with the branches inverted.
        holder.mFeiliao.setVisibility(mList.get(position).getUid() != PreferenceUtil.getuid() && !PreferenceUtil.isgive(mList.get(position).getUid(), "施肥") ? View.VISIBLE : View.GONE);
        holder.mBacao.setVisibility(mList.get(position).getUid() != PreferenceUtil.getuid() && !PreferenceUtil.isgive(mList.get(position).getUid(), "拔草") ? View.VISIBLE : View.GONE);
        holder.mJiaoshui.setVisibility(mList.get(position).getUid() == PreferenceUtil.getuid() || PreferenceUtil.isgive(mList.get(position).getUid(), "浇水") ? View.GONE : View.VISIBLE);


        // A tap on the current user's own row collapses the list back to one row. A tap on any
        // other row opens LeyuanContactActivity for that uid with the "leyuan" tag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getUid() == PreferenceUtil.getuid()) {
                    isShow = false;
                    notifyDataSetChanged();
                } else {
                    ActivityUtils.skipActivity(mActivity, LeyuanContactActivity.class, mList.get(position).getUid(), "leyuan");
                }

            }
        });
        // Tapping the avatar itself opens EnterpriceDetailActivity for that uid with the "other"
        // tag, separately from the row tap.
        holder.mHead.setOnclickChangeListener(new AvatarView.OnclickChangeListener() {
            @Override
            public void onAvatarClick() {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "other");
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 5 users this returns 1 while collapsed and 5 once isShow is true; an empty list
        // gives 0 either way.
        return mList.size() > 0 && !isShow ? 1 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mScore;
        private final TextView mCode;
        private final ImageView mJiaoshui;
        private final ImageView mBacao;
        private final ImageView mFeiliao;

        public ViewHolder(View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mScore = itemView.findViewById(R.id.txt_score);
            mCode = itemView.findViewById(R.id.txt_code);
            mJiaoshui = itemView.findViewById(R.id.click_jiaoshui);
            mBacao = itemView.findViewById(R.id.click_bacao);
            mFeiliao = itemView.findViewById(R.id.click_feiliao);
        }
    }
}
