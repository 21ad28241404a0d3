/*
 * Builds an editable list of emission items where the user types a quantity per item and sees its
 * estimated CO2 in tonnes. Items enter through add with their quantity reset to 0. Each bound row
 * shows the name, the unit and the estimate, and its EditText has a TextWatcher that writes the
 * typed number back into the bean in mList. After every edit or deletion the whole list goes to
 * OnEdnumListener, so a caller can recompute totals. getlist returns the live list, not a copy.
 */
package com.talbetix.carbon.data.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EmissionBean;
import com.talbetix.carbon.data.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarbonAdapter extends RecyclerView.Adapter<CarbonAdapter.ViewHolder> {
    private Activity mActivity;
    private List<EmissionBean> mList;

    public OnEdnumListener mOnEdnumListener;


    public CarbonAdapter(Activity Activity) {
        this.mActivity = Activity;
        mList = new ArrayList<>();
    }

    /**
     * Resets the quantity to 0 before adding and notifies only the new last position; null is
     * ignored.
     */
    public void add(EmissionBean emissionBean) {
        if (emissionBean != null) {
            emissionBean.setNum(0);
            mList.add(emissionBean);
            notifyItemInserted(getItemCount() - 1);
        }
    }


    public List<EmissionBean> getlist() {
        return mList;
    }


    @Override
    public CarbonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.carbon_jisuan_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(CarbonAdapter.ViewHolder holder, int position) {
        holder.mName.setText(mList.get(position).getName());
        holder.mUnit.setText("(" + mList.get(position).getUnit() + ")");
        // The estimate is quantity times the per-unit co2 factor divided by 1000. For example,
        // 2000 units at 0.5 gives 2000*0.5/1000 = 1, formatted by threeDouble and shown in red
        // through an HTML font tag.
        String tempStr = "<font color='#FF0000'> " + StringUtils.threeDouble(mList.get(position).getNum() * mList.get(position).getCo2() / 1000) + "</font>";
        holder.txtNum.setText(Html.fromHtml("≈" + tempStr + "吨"));
        // A recycled holder still carries its previous row's watcher in its tag. It is removed
        // before setText, so that setting this row's value does not fire the old watcher and write
        // into another bean.
        if (holder.ednum.getTag() instanceof TextWatcher) {
            holder.ednum.removeTextChangedListener((TextWatcher) holder.ednum.getTag());
        }
        holder.ednum.setText(StringUtils.killling(mList.get(position).getNum()));
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point is cleared instead of parsed. That setText fires this
                // watcher again with an empty string, which stores 0.
                if (s.toString().equals(".")) {
                    holder.ednum.setText("");
                    return;
                }


                // The bean is taken out and put back at the same index after its quantity is set;
                // blank or spaces-only input stores 0, and other text goes through Double.valueOf.
                EmissionBean emissionBean = mList.get(position);
                if (mList.get(position) != null) {
                    mList.remove(position);
                }
                emissionBean.setNum(TextUtils.isEmpty(s.toString().trim()) ? 0 : Double.valueOf(s.toString().trim()));
                mList.add(position, emissionBean);

                // Recomputes the estimate in place, so the row updates without a rebind.
                String tempStr = "<font color='#FF0000'> " + StringUtils.threeDouble(mList.get(position).getNum() * mList.get(position).getCo2() / 1000) + " " + "</font>";
                holder.txtNum.setText(Html.fromHtml("≈" + tempStr + "吨"));

                if (mOnEdnumListener != null) {
                    mOnEdnumListener.onNum(mList);
                }


            }
        };
        holder.ednum.addTextChangedListener(numWatcher);
        // Stored in the tag so the next bind of this holder can find and remove it.
        holder.ednum.setTag(numWatcher);


        holder.clickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the bound position and rebinds every row, which also gives the
                // remaining rows fresh watchers for their new indexes; the listener then gets the
                // shorter list.
                mList.remove(position);

                notifyDataSetChanged();

                if (mOnEdnumListener != null) {
                    mOnEdnumListener.onNum(mList);
                }
            }
        });
    }

    public void setOnEdnumListener(OnEdnumListener onEdnumListener) {
        mOnEdnumListener = onEdnumListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final EditText ednum;
        private final TextView mUnit;
        private final TextView txtNum;
        private final ImageView clickDelete;


        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.txt_name);
            ednum = itemView.findViewById(R.id.ed_num);
            mUnit = itemView.findViewById(R.id.txt_unit);
            txtNum = itemView.findViewById(R.id.txt_num);
            clickDelete = itemView.findViewById(R.id.click_delete);
        }

    }

    /**
     * Receives the whole live list after any quantity edit or deletion.
     */
    public interface OnEdnumListener {
        void onNum(List<EmissionBean> list);

    }
}
