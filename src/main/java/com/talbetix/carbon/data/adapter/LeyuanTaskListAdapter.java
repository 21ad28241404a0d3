/*
 * Lists tasks from a config list, each with a description, a score and a check-in button. An entry
 * whose description is "走路" is collapsed to zero size instead of removed, so adapter positions
 * still match the caller's list. The button's label and background follow isReceive, and a tap
 * forwards the TaskBean to OnItemClick only while the label reads "签到". The list is held by
 * reference, so clear empties the caller's own list.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ConfigBean;
import com.talbetix.carbon.data.inter.OnItemClick;

import java.util.List;

public class LeyuanTaskListAdapter extends RecyclerView.Adapter<LeyuanTaskListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ConfigBean.TaskBean> mList;
    private OnItemClick mOnItemClick;
    public LeyuanTaskListAdapter(Activity activity, List<ConfigBean.TaskBean> list, OnItemClick onItemClick) {
       this.mActivity = activity;
       this.mList = list;
       this.mOnItemClick = onItemClick;
    }

        public void clear() {
                mList.clear();
                notifyDataSetChanged();
        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.leyuan_task_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A collapsed row returns before its texts and click listener are set, so it keeps
        // whatever a previous bind left on them; it is not visible anyway.
        if (mList.get(position).getDesc().equals("走路")) {
            setVisibility(holder.item,false);
            return;
        }
        // 复用的条目可能曾被隐藏，先恢复显示
        setVisibility(holder.item,true);
        holder.mTitle.setText(mList.get(position).getDesc());
        holder.mScore.setText("+" + mList.get(position).getScore() + "积分");
        // Label and background are both chosen by isReceive, and the click check below reads this
        // label back.
        holder.mStats.setText(mList.get(position).isReceive()?"已签到":"签到");
        holder.mStats.setBackgroundResource(mList.get(position).isReceive()?R.drawable.gray_bg_20:R.drawable.theme_bg_20);

        holder.mStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the shown text ties the tap to isReceive: a received task shows "已签到",
                // which fails this equality, so no callback fires.
                if (holder.mStats.getText().toString().trim().equals("签到")&&mOnItemClick!=null){
                    mOnItemClick.onItem(mList.get(position));
                }
            }
        });
    }

    /**
     * Marking the view GONE and also setting its params to 0x0 makes a collapsed row take no
     * space; the visible branch forces WRAP_CONTENT height and MATCH_PARENT width, which replace
     * whatever sizes the layout declared. The cast holds only for a view whose params come from
     * the RecyclerView, which here means the row's root view.
     */
    public void setVisibility(View view, boolean visibility) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visibility) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Reassigning the params requests a new layout, so the size change takes effect.
        view.setLayoutParams(layoutParams);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mStats;
        private final LinearLayout item;
        private final TextView mScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mStats = itemView.findViewById(R.id.click_stats);
            item = itemView.findViewById(R.id.item);
            mScore = itemView.findViewById(R.id.txt_score);
        }
    }
}
