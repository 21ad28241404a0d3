/*
 * Shows image URLs either as a grid of squares or as one sized image, and a tap opens
 * ShowImageVideoActivity with the whole list and the tapped index. Sizing depends on the list size
 * at bind time: with more than one image, each cell is a square a third of the screen width less
 * 90dp; with exactly one, the size comes from the w and h values UriUtils reads from its URL. The
 * list starts empty and changes only through addAll and clear.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.ShowImageVideoActivity;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.UriUtils;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<String> mList;
    public ImageListAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }
    public void addAll(List<String> list) {
        if (list!=null){
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.image_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list is passed so the viewer can page through it; the index goes as a
                // String made with ""+position.
                ShowImageVideoActivity.actionStart(mActivity,mList,""+position);
            }
        });
        // The cast holds only while the image's parent in image_item is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImage.getLayoutParams();
        if (mList.size()>1){
            // Converts 90dp to pixels for the space subtracted below. Example: a 1080px screen at
            // density 3 gives 270px, so each side is (1080 - 270) / 3 = 270px.
            int dip_10 = StringUtils.dipToPx(mActivity,90);
            layoutParams.width = layoutParams.height =(StringUtils.getScreenWidth(mActivity, 0) - dip_10) / 3; // 宽高设为(屏幕宽度-90dp)/3
            holder.mImage.setLayoutParams(layoutParams);
            Glide.with(mActivity).load(Utils.getGlideImage(mList.get(position))).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_logo).centerCrop().into(holder.mImage);
        }else {
            // An empty list never reaches this point, since getItemCount returns 0 and no row is
            // bound.
            if (mList.size()==1){
                // Utils.setwightHeight builds layout params from the width and height read from
                // the URL, so one image keeps its own proportions instead of the grid square.
                holder.mImage.setLayoutParams(Utils.setwightHeight(mActivity,holder.mImage, UriUtils.urlwandh(mList.get(position),"w"),UriUtils.urlwandh(mList.get(position),"h")));

                Glide.with(mActivity).load(Utils.getGlideImage(mList.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_logo).centerCrop().into(holder.mImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.moment_img);
        }
    }
}
