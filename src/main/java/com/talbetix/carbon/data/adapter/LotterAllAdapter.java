/*
 * Binds lottery winner records to marquee rows showing an avatar with badge, a display name, the
 * prize won and the draw date. The constructor keeps the list it is given by reference rather than
 * copying it. So clear() empties the caller's list as well, and anything the caller adds to that
 * list shows up once the adapter is notified.
 */
package com.talbetix.carbon.data.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.view.AvatarView;

import java.util.List;

public class LotterAllAdapter extends RecyclerView.Adapter<LotterAllAdapter.ViewHolder> {
    private Activity mActivity;
    private List<LotterBean.LotteriesBean> mList;
    private LayoutInflater mLayoutInflater;

    public LotterAllAdapter(Activity activity, List<LotterBean.LotteriesBean> lotteries) {
        mActivity = activity;
        mList = lotteries;
        // The inflater is built once here and reused for every row created.
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.lotter_view_marquee, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //头像标识：1 已审核，2 会员未过期，0 非会员，3 其他
        boolean RedVile = DateUtils.getdate(DateUtils.getDateTime(mList.get(position).getVip_end_time(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
        // Same badge rule as the contact list: reviewed gives 1, a non-zero vip with a true
        // DateUtils.getdate result gives 2, vip and end time both 0 gives 0, and anything else
        // gives 3.
        int isvip;

        if (mList.get(position).isReviewed()) {
            isvip = 1;
        } else if (mList.get(position).getVip() != 0 && RedVile) {
            isvip = 2;
        } else if (mList.get(position).getVip() == 0 && mList.get(position).getVip_end_time() == 0) {
            isvip = 0;
        } else {
            isvip = 3;
        }
        holder.mHead.setIcon(isvip);
        holder.mHead.setAvatarRadiu();
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        // The reward name is placed between a fixed prefix and a closing "!".
        holder.mLotterName.setText("抽中了" + mList.get(position).getLottery_reward() + "!");
        // Only the date part of the lottery time is shown; finer time fields are dropped by the
        // format pattern.
        holder.mTime.setText(DateUtils.getDateTime( mList.get(position).getLottery_time(),"yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mLotterName;
        private final TextView mTime;

        public ViewHolder(View itemView) {
            super(itemView);

            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mLotterName = itemView.findViewById(R.id.txt_lotter_name);
            mTime = itemView.findViewById(R.id.txt_time);

        }
    }
}
