/*
 * Shows trade records with type, project name, optional subsidy tag, quantity, unit price and
 * date. Long project names start cut to one line with an ellipsis and a trailing icon. Tapping the
 * name toggles between one line and unlimited lines and swaps the icon to match. Rows are only
 * appended with addAll or dropped all together with clear.
 */
package com.talbetix.carbon.data.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.DealsgetBean;
import com.talbetix.carbon.data.utils.DateUtils;
import com.talbetix.carbon.data.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LvdianTradeAdapter extends RecyclerView.Adapter<LvdianTradeAdapter.ViewHolder> {
    private List<DealsgetBean.TradesBean> mList;
    private Activity mActivity;

    private boolean islook = false;

    public LvdianTradeAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    public void addAll(List<DealsgetBean.TradesBean> tradesBeans) {
        if (tradesBeans != null) {
            mList.addAll(tradesBeans);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.lvdian_trade_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"DefaultLocale", "WrongConstant"})
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, final int i) {
        viewHolder.type.setText(mList.get(i).getType());
        viewHolder.project.setText(mList.get(i).getProject());
        // Non-subsidized trades get an empty string, so a recycled row does not keep a previous
        // row's tag.
        viewHolder.subsidy.setText(mList.get(i).isSubsidy() ? "(补贴)" : "");
        //数量
        viewHolder.num.setText(mList.get(i).getNum() + "");
        //单价
        viewHolder.price.setText(mList.get(i).getPrice()+"");

        // Only the date part of the trade time is shown.
        viewHolder.time.setText(DateUtils.getDateTime(mList.get(i).getTime(),"yyyy-MM-dd"));


        // Names longer than 6 characters get the expand icon on the right. Shorter names get none,
        // which also clears an icon left over from a recycled row.
        viewHolder.project.setCompoundDrawables(null, null, mList.get(i).getProject().length() > 6 ? Utils.getTextImage(mActivity, R.mipmap.icon_lvdian_tarde_name) : null, null);

        // Resetting to one line on every bind makes a recycled holder start collapsed even if its
        // previous row was expanded.
        viewHolder.project.setMaxLines(1);
        viewHolder.project.setEllipsize(TextUtils.TruncateAt.END);


        viewHolder.project.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // One line expands to Integer.MAX_VALUE lines, and any other line limit collapses
                // back to one.
                if (viewHolder.project.getMaxLines() == 1)
                    viewHolder.project.setMaxLines(Integer.MAX_VALUE);
                else
                    viewHolder.project.setMaxLines(1);
                // The icon is chosen after the toggle, so it reflects the new state: collapsed
                // shows the plain icon and expanded shows the _top variant. Names of 6 characters
                // or fewer still get no icon.
                viewHolder.project.setCompoundDrawables(null, null, viewHolder.project.getText().length() > 6 ? Utils.getTextImage(mActivity, viewHolder.project.getMaxLines() == 1 ? R.mipmap.icon_lvdian_tarde_name : R.mipmap.icon_lvdian_tarde_name_top) : null, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView type;
        private final TextView subsidy;
        private final TextView project;
        private final TextView num;
        private final TextView price;
        private final TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            subsidy = itemView.findViewById(R.id.subsidy);
            project = itemView.findViewById(R.id.project);
            num = itemView.findViewById(R.id.num);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
        }
    }
}
