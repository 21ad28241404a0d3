/*
 * Drives an editable carbon calculator with one row per category. Tapping the picker opens
 * PublicDialog.showCarbon with that category's emission options; the chosen EmissionBean is added
 * to a nested CarbonAdapter unless an entry of the same name is already there. When the nested
 * adapter reports its list through OnEdnumListener, the row's subtotal is recomputed and stored
 * back into the category bean with setNum, and the sum over all categories goes to
 * OnAllC02Listener. Nested adapters are cached by position, so entries survive scrolling and
 * rebinding.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.CarboncalculateBean;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.dialog.PublicDialog;
import com.talbetix.carbon.data.inter.OnItemClick;
import com.talbetix.carbon.data.utils.StringUtils;
import com.talbetix.carbon.data.utils.ToastUtil;

import java.util.List;

/**
 * 碳计算器
 */

public class CarbonclassAdapter extends RecyclerView.Adapter<CarbonclassAdapter.ViewHolder> {
    private Activity mActivity;
    private List<CarboncalculateBean> mList;
    /**
     * Optional; when it is null, subtotals are still stored but no grand total is reported.
     */
    public OnAllC02Listener mOnAllC02Listener;
    /**
     * Keyed by adapter position, not by bean, so each position keeps one CarbonAdapter for the
     * life of this adapter.
     */
    private final SparseArray<CarbonAdapter> mCarbonAdapters = new SparseArray<>();

    public CarbonclassAdapter(Activity activity, List<CarboncalculateBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.carbon_class_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mName.setText(mList.get(position).getType());
        // The hint is the first emission option's name, so each category needs at least one
        // emission entry or get(0) throws.
        holder.mClicktype.setHint(mList.get(position).getEmission().get(0).getName());
        // Entries the user adds live in this adapter instance, which is kept per position and
        // reused on every bind.
        CarbonAdapter cached = mCarbonAdapters.get(position);
        if (cached == null) {
            cached = new CarbonAdapter(mActivity);
            mCarbonAdapters.put(position, cached);
        }
        final CarbonAdapter carbonAdapter = cached;
        holder.recylist.setLayoutManager(new LinearLayoutManager(mActivity));
        holder.recylist.setAdapter(carbonAdapter);
        List<EmissionBean> added = carbonAdapter.getlist();
        // Restores the picker text to the most recently added entry, or clears it, so a recycled
        // holder never shows another row's choice.
        holder.mClicktype.setText(added.isEmpty() ? "" : added.get(added.size() - 1).getName());
        // The subtotal comes from the value stored in the bean, so it is still right after the row
        // scrolls away and is bound again; it is hidden only when it is exactly zero.
        double stored = mList.get(position).getNum();
        holder.mAllnum.setVisibility(stored == 0 ? View.GONE : View.VISIBLE);
        holder.mAllnum.setText(Html.fromHtml("小计：预估<font color='#FF0000'> " + StringUtils.threeDouble(stored) + " </font>吨"));
        holder.mClicktype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicDialog.showCarbon(mActivity, holder.mClicktype, mList.get(position).getEmission(), new OnItemClick() {
                    @Override
                    public void onItem(Object obj) {
                        EmissionBean emissionBean = (EmissionBean) obj;
                        // Duplicates are matched by name equality; a match shows a toast and
                        // returns without adding.
                        for (int i = 0; i < carbonAdapter.getlist().size(); i++) {
                            if (carbonAdapter.getlist().get(i).getName().equals(emissionBean.getName())) {
                                ToastUtil.show("请勿重复添加");
                                return;
                            }
                        }
                        holder.mClicktype.setText(emissionBean.getName());
                        carbonAdapter.add(emissionBean);
                    }
                });
            }
        });
        // The listener is replaced on each bind, so updates go to the holder that currently shows
        // this position.
        carbonAdapter.setOnEdnumListener(new CarbonAdapter.OnEdnumListener() {
            @Override
            public void onNum(List<EmissionBean> list) {
                double num = 0;
                for (int i = 0; i < list.size(); i++) {
                    // For example, entries 100 × 2 / 1000 = 0.2 and 50 × 4 / 1000 = 0.2 give a
                    // subtotal of 0.4 tonnes.
                    num += list.get(i).getNum() * list.get(i).getCo2() / 1000.0;
                }
                mList.get(position).setNum(num);

                holder.mAllnum.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                String color = "<font color='#FF0000'> " + StringUtils.threeDouble(num) + " </font>";
                holder.mAllnum.setText(Html.fromHtml("小计：预估" + color + "吨"));
                // The grand total adds every category's stored value, including rows not on
                // screen, so it must run after setNum above has stored this row's new subtotal.
                if (mOnAllC02Listener != null) {
                    double allnum = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        allnum += mList.get(i).getNum();
                    }
                    mOnAllC02Listener.onNum(allnum, mList);
                }

            }
        });

    }

    public void setOnAllC02Listener(OnAllC02Listener onAllC02Listener) {
        this.mOnAllC02Listener = onAllC02Listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mClicktype;
        private final RecyclerView recylist;
        private final TextView mAllnum;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.class_name);
            mClicktype = itemView.findViewById(R.id.click_type);
            recylist = itemView.findViewById(R.id.recy_list);
            mAllnum = itemView.findViewById(R.id.all_num);

        }
    }

    /**
     * Receives the total in tonnes over all categories, together with the whole category list
     * whose beans hold the per-category subtotals.
     */
    public interface OnAllC02Listener {
        public void onNum(double allnum, List<CarboncalculateBean> list);
    }
}
