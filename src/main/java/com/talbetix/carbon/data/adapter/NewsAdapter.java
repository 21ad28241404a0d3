/*
 * Shows news items in news_item rows of a RecyclerView and opens a details screen when a row is
 * tapped. Callers load rows with addAll and reset them with clear, and each call redraws every
 * row. Binding loads the item's icon through Glide, hides the view counter when the count is zero,
 * and formats the time as a year.month.day date. On tap, an item with a negative fee is blocked
 * with a hint dialog unless the stored enterprise has a name and its "reviewed" value is "true".
 * Otherwise the item is passed to the details screen as Gson JSON.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.NewsDeatilsActivity;
import com.talbetix.carbon.data.bean.NewsBeans;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class      ：行业动态
 */

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Used as the Glide context, the layout inflater source, the dialog owner and the screen that
     * navigation starts from.
     */
    private Activity mActivity;
    /**
     * Backing data whose size getItemCount reports. addAll only appends to it and clear only
     * empties it.
     */
    private List<NewsBeans> mList;

    public NewsAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();

    }

    /**
     * Looks up each row widget once per inflated view, so rebinding a recycled row skips the
     * findViewById searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mImage;
        private final TextView mTitle;
        private final TextView mContent;
        private final TextView mAuthor;
        private final TextView mTime;
        private final TextView txtView;

        public ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            mTitle =  view.findViewById(R.id.txt_title);
            mContent =  view.findViewById(R.id.txt_content);
            mAuthor =  view.findViewById(R.id.txt_author);
            mTime =  view.findViewById(R.id.txt_time);
            txtView =  view.findViewById(R.id.txt_view);
        }
    }


    /**
     * A null list is ignored. Items go after the ones already held, so a full reload needs clear
     * first.
     */
    public void addAll(List<NewsBeans> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.news_item, parent, false);
        NewsAdapter.ViewHolder holder = new NewsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, final int position) {
        // The logo placeholder shows while the image loads, so a recycled row never keeps the
        // previous item's picture during the load.
        Glide.with(mActivity).load(Utils.getGlideImage(mList.get(position).getIcon())).centerCrop().placeholder(R.mipmap.icon_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImage);
        holder.mTitle.setText(mList.get(position).getTitle());
        holder.mContent.setText(mList.get(position).getSummary());
        holder.mAuthor.setText(mList.get(position).getAuthor());
        // A count of 0 hides the counter. A count of 12 shows "12".
        holder.txtView.setVisibility(mList.get(position).getViews() == 0 ? View.GONE : View.VISIBLE);
        // Concatenating with an empty string turns the count into text before setText.
        holder.txtView.setText(mList.get(position).getViews() + "");
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "yyyy.MM.dd"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, fee -1 with an empty enterprise name, or a "reviewed" value of
                // "false", shows the dialog. Fee 0 always opens details. A null or empty link type
                // is sent as "".
                if (mList.get(position).getFee() < 0 && (TextUtils.isEmpty(PreferenceUtil.getEnterprice("name")) || !PreferenceUtil.getEnterprice("reviewed").equals("true"))) {
                    new HintDialog(mActivity, "您还未设置企业或企业正在审核中，审核通过后可继续查看！", null).show();
                } else
                    ActivityUtils.skipActivity(mActivity, NewsDeatilsActivity.class, 0, TextUtils.isEmpty(mList.get(position).getLink_type()) ? "" : mList.get(position).getLink_type(), new Gson().toJson(mList.get(position)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
