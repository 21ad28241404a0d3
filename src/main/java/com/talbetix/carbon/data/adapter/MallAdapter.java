/*
 * Shows mall goods as cards with image, title, an optional struck-through original price and a
 * price made of money, points or both. A tap opens MallDetailsActivity with the tapped item passed
 * as JSON. addAll appends, clear() empties everything, and clear(int) removes a single item by id
 * with a removal animation.
 */
package com.talbetix.carbon.data.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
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
import com.talbetix.carbon.data.activity.MallDetailsActivity;
import com.talbetix.carbon.data.bean.MallBean;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.ViewHolder> {
    private Activity mActivity;
    private List<MallBean.OrdersBean> mList;

    public MallAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();

    }

    public void addAll(List<MallBean.OrdersBean> GiftcodeBeans) {
        if (GiftcodeBeans != null) {
            mList.addAll(GiftcodeBeans);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item with that id and notifies that single position, so the later
     * rows shift up. Nothing happens when the id is absent, and stopping right after the removal
     * avoids walking indexes that have just shifted.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mall_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image reference comes from getImages() through the Utils helpers. Glide caches both
        // source and transformed images on disk, crops the image to fill the view, and shows the
        // app logo while loading.
        Glide.with(mActivity).load(Utils.getGlideImage(Utils.getStringListone(mList.get(position).getImages()))).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.mTitle.setText(mList.get(position).getTitle());
        // The struck-through original price is hidden when there is none, where price_origin is 0.
        holder.mPriceorigin.setVisibility(mList.get(position).getPrice_origin() == 0 ? View.GONE : View.VISIBLE);
        // Amounts are passed to StringUtils.moneyyuan as strings, and the yuan sign is prefixed
        // afterwards.
        holder.mPriceorigin.setText("￥" + StringUtils.moneyyuan(mList.get(position).getPrice_origin() + ""));
        // Draws the original price struck through.
        holder.mPriceorigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A price of 0 shows only points, e.g. a score of 500 gives "500积分". A score of 0 shows
        // only money. When both are non-zero, money and points are joined by "  +  ". If both are
        // 0, the first case applies and the card shows "0积分".
        holder.mPriceScore.setText(mList.get(position).getPrice() == 0 ?
                mList.get(position).getScore() + "积分" :
                (mList.get(position).getScore() == 0 ?
                        "￥" + StringUtils.moneyyuan("" + mList.get(position).getPrice()) :
                        "￥" + StringUtils.moneyyuan("" + mList.get(position).getPrice()) + "  +  " + mList.get(position).getScore() + "积分"));


        // Captured at bind time so the click sends the exact object bound to this row.
        final MallBean.OrdersBean item = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.skipActivity(mActivity, MallDetailsActivity.class, 0, "list", new Gson().toJson(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;
        private final TextView mPriceorigin;
        private final TextView mPriceScore;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.txt_title);
            mPriceorigin = itemView.findViewById(R.id.txt_price_origin);
            mPriceScore = itemView.findViewById(R.id.txt_price_score);

        }
    }
}
