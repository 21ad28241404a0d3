/*
 * Lists chat-history search results: the screen sets the keyword, appends result pages with addAll
 * or empties the list with clear, and each bound row shows the message with that keyword
 * highlighted by Utils.SearchText and its time formatted as "yyyy-MM-dd HH:mm". A tap hands the
 * row's position and ChatBean to the listener, if one is set.
 */
package com.talbetix.carbon.socket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.socket.modle.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录搜索结果: each row shows a message with the search keyword highlighted, and its time.
 */
public class HistoryMassageAdapter extends RecyclerView.Adapter<HistoryMassageAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ChatBean> mList;
    /**
     * Starts empty rather than null, so rows bound before any keyword is set are still passed a
     * string.
     */
    private String mKeyword = "";
    /**
     * Optional: when it is null, taps on rows do nothing.
     */
    private Onitemclicklistener mOnitemclicklistener;

    public HistoryMassageAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    public void setOnitemclicklistener(Onitemclicklistener onitemclicklistener) {
        mOnitemclicklistener = onitemclicklistener;
    }

    /**
     * 高亮的关键字; set before addAll so the new rows use it.
     */
    public void ketword(String keyword) {
        // No notifyDataSetChanged here, so rows already bound keep the old highlight until they
        // are bound again.
        mKeyword = keyword;
    }

    /**
     * Appends rather than replaces, so a new search needs clear first; a null page is ignored and
     * leaves the list and the views untouched.
     */
    public void addAll(List<ChatBean> data) {
        if (data != null) {
            mList.addAll(data);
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.history_massage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The same mKeyword is applied to every row, so all visible rows show one keyword's
        // highlight.
        holder.mContent.setText(Utils.SearchText(mActivity, mList.get(position).getContent(), mKeyword));
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getTime(), "yyyy-MM-dd HH:mm"));
        // A fresh listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnitemclicklistener != null) {
                    mOnitemclicklistener.onclick(position, mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface Onitemclicklistener {
        void onclick(int position, ChatBean mHistoryMessageBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mContent;
        private final TextView mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.txt_content);
            mTime = itemView.findViewById(R.id.txt_time);
        }
    }
}
