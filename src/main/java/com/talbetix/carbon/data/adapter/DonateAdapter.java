/*
 * Feeds a RecyclerView of donation entries from an internal list that starts empty and changes
 * only through addAll and the two clear overloads. Each bound row loads one image of the entry
 * through Glide, shows its title or, when the title is empty, its content, plus the resolved nick,
 * avatar with badge, and location. Tapping a row turns that entry into a JSON string with Gson and
 * opens DonateDetailsActivity with it, so the details screen receives a copy made at tap time
 * rather than the list object.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.DonateDetailsActivity;
import com.talbetix.carbon.data.bean.DonateBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ContactUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.AvatarView;
import com.talbetix.carbon.data.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class DonateAdapter extends RecyclerView.Adapter<DonateAdapter.ViewHolder> {
    /**
     * Used for inflating rows, scoping Glide requests and launching the details screen.
     */
    private Activity mActivity;
    private List<DonateBean.DonatesBean> mList;
    public DonateAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }
    /**
     * Appends rather than replaces, so a caller loading pages keeps earlier rows; a null list is
     * ignored and no refresh is triggered.
     */
    public void addAll(List<DonateBean.DonatesBean> list) {
        if (list!=null){
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose id matches and notifies just that row so the removal
     * animates; if no id matches, nothing changes. Example: ids [4, 7, 9] and clear(7) removes
     * index 1 and calls notifyItemRemoved(1).
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId()==id){
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.donate_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Utils.getStringListone takes one entry from the images field before Glide loads it;
        // icon_logo shows until the load finishes, and DiskCacheStrategy.ALL caches both the
        // source and the cropped result.
        Glide.with(mActivity).load(Utils.getGlideImage(Utils.getStringListone(mList.get(position).getImages())))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().placeholder(R.mipmap.icon_logo).into(holder.mImage);
        //内容
        holder.mTitle.setText(TextUtils.isEmpty(mList.get(position).getTitle())
                ?
                mList.get(position).getContent():mList.get(position).getTitle());
        holder.mNick.setText(ContactUtils.getNick(mList.get(position).getUid(), mList.get(position).getNick()));
        holder.mHead.setAvatar(mList.get(position).getHead());
        holder.mHead.setAvatarRadiu();
        // Badge code 1 for reviewed entries and 3 otherwise; the employee list passes codes from
        // the same setIcon set.
        holder.mHead.setIcon(mList.get(position).isReviewed()?1:3);
        holder.mCity.setText(mList.get(position).getLocation());
        // Captured as final so the anonymous click listener below can read it.
        final DonateBean.DonatesBean item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry travels as a Gson JSON string under the key "list", with 0 as the
                // extra argument ActivityUtils.skipActivity takes.
                ActivityUtils.skipActivity(mActivity, DonateDetailsActivity.class,0,"list",new Gson().toJson(item));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RadiuImageView mImage;
        private final TextView mTitle;
        private final AvatarView mHead;
        private final TextView mNick;
        private final TextView mCity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.txt_title);
            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mCity = itemView.findViewById(R.id.txt_location);
        }
    }
}
