/*
 * Backs a RecyclerView list of contacts. Each row shows an avatar loaded with Glide and a
 * nickname, and tapping a row opens a detail screen for that contact's uid. The adapter owns an
 * in-memory list. Callers grow it with addAll, remove one entry by uid with clear(int) or empty it
 * with clear(). Every change except clear() is followed by a notify call so the list view redraws.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.EnterpriceDetailActivity;
import com.talbetix.carbon.data.contact.bean.ContactBean.ContactsBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectuserListAdapter extends RecyclerView.Adapter<CollectuserListAdapter.ViewHolder> {

    private final Activity mActivity;
    private List<ContactsBean> mList;

    public CollectuserListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mList = new ArrayList<>();
    }

    /**
     * Appends one contact at the end and notifies only the new last position. A null contact is
     * ignored.
     */
    public void addAll(ContactsBean listBean) {
        if (listBean != null){
        this.mList.add(listBean);
        notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Appends a whole batch and redraws every row. Null is ignored, and contacts already in the
     * list are added again.
     */
    public void addAll(List<ContactsBean> mList) {
        if (mList != null){
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first contact whose uid matches. It then redraws the whole list, even when
     * nothing matched.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUid() == id){
                mList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clear(){
        this.mList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.collect_user_item, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The avatar path passes through Utils.getGlideImage and is shaped by
        // Utils.ImageCircle(7). The logo shows until the image loads, and DiskCacheStrategy.ALL
        // caches both the source and the transformed image on disk.
        Glide.with(mActivity)
                .load(Utils.getGlideImage(mList.get(position).getAvatar()))
                .centerCrop()
                .apply(Utils.ImageCircle(7))
                .placeholder(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mImage);
        holder.mName.setText(mList.get(position).getNick());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.skipActivity(mActivity, EnterpriceDetailActivity.class, mList.get(position).getUid(), "scan");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final ImageView mImage;

        public ViewHolder(View inflate) {
            super(inflate);
            mName = inflate.findViewById(R.id.txt_name);
            mImage = inflate.findViewById(R.id.image);
        }
    }
}
