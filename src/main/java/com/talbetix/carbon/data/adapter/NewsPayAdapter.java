/*
 * Shows the same news_item rows as the plain news list, but each element wraps its news data,
 * which is read through getNews(). addAll and clear manage the list and redraw every row. Binding
 * shows the icon, title, summary, author, view count and date exactly as the plain news list does.
 * A tap copies the wrapped news fields into a fresh NewsBeans, so the details screen receives the
 * same JSON shape it gets from the plain news list. No fee or enterprise check runs here.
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
import com.talbetix.carbon.data.bean.NewsPay;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class      ：行业动态
 */

public class NewsPayAdapter extends RecyclerView.Adapter<NewsPayAdapter.ViewHolder> {

    /**
     * Supplies the context for Glide, inflation and starting the details screen.
     */
    private Activity mActivity;
    /**
     * Rows in display order. getItemCount and every position lookup below read from this list.
     */
    private List<NewsPay.NewsBean> mList;

    public NewsPayAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Caches the row widgets found in news_item once per view, so recycled rows are rebound
     * without searching again.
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
            mTitle = view.findViewById(R.id.txt_title);
            mContent = view.findViewById(R.id.txt_content);
            mAuthor = view.findViewById(R.id.txt_author);
            mTime = view.findViewById(R.id.txt_time);
            txtView = view.findViewById(R.id.txt_view);
        }
    }


    /**
     * Appends the given page after the current rows and ignores null. Call clear first when the
     * rows should be replaced.
     */
    public void addAll(List<NewsPay.NewsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows and refreshes, leaving getItemCount at zero until the next addAll.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public NewsPayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates into parent without attaching, so RecyclerView can attach the row itself while
        // the parent's layout params still apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.news_item, parent, false);
        NewsPayAdapter.ViewHolder holder = new NewsPayAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsPayAdapter.ViewHolder holder, final int position) {
        // Every field below comes from the nested news object of the element at this position.
        Glide.with(mActivity).load(Utils.getGlideImage(mList.get(position).getNews().getIcon())).centerCrop().placeholder(R.mipmap.icon_logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.mImage);
        holder.mTitle.setText(mList.get(position).getNews().getTitle());
        holder.mContent.setText(mList.get(position).getNews().getSummary());
        holder.mAuthor.setText(mList.get(position).getNews().getAuthor());
        // A view count of zero hides the counter. Any other count is shown as text on the next
        // line.
        holder.txtView.setVisibility(mList.get(position).getNews().getViews() == 0 ? View.GONE : View.VISIBLE);
        holder.txtView.setText(mList.get(position).getNews().getViews() + "");
        // The news time is formatted with the pattern "yyyy.MM.dd".
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getNews().getTime(), "yyyy.MM.dd"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the bean that the details screen expects. Only id, type, title, summary,
                // icon, link, link type, fee, free percent and author are copied, so views and
                // time are not set on it.
                NewsBeans newsBeans = new NewsBeans();
                newsBeans.setId(mList.get(position).getNews().getId());
                newsBeans.setType(mList.get(position).getNews().getType());
                newsBeans.setTitle(mList.get(position).getNews().getTitle());
                newsBeans.setSummary(mList.get(position).getNews().getSummary());
                newsBeans.setIcon(mList.get(position).getNews().getIcon());
                newsBeans.setLink(mList.get(position).getNews().getLink());
                newsBeans.setLink_type(mList.get(position).getNews().getLink_type());
                newsBeans.setFee(mList.get(position).getNews().getFee());
                newsBeans.setFree_percent(mList.get(position).getNews().getFree_percent());
                newsBeans.setAuthor(mList.get(position).getNews().getAuthor());
                // TextUtils.isEmpty treats null as empty, so a missing link type is sent as ""
                // together with the 0 argument and the bean's JSON.
                ActivityUtils.skipActivity(mActivity, NewsDeatilsActivity.class, 0, TextUtils.isEmpty(mList.get(position).getNews().getLink_type()) ? "" : mList.get(position).getNews().getLink_type(), new Gson().toJson(newsBeans));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
