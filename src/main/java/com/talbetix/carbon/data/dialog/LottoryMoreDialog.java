/*
 * Shows a dialog that lists lottery entries. The constructor only stores the activity and the
 * list. onCreate inflates the layout and attaches a vertical RecyclerView. The inner adapter turns
 * each entry into a name-plus-reward line and a line giving its weight as a percentage. The list
 * is read at bind time, so it must not be null when the dialog is first shown.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.ConfigLotteryBean;

import java.util.List;

public class LottoryMoreDialog extends Dialog {

    private Activity mActivity;
    private List<ConfigLotteryBean.LotteryBean> mLotteryBean;

    public LottoryMoreDialog( Activity activity, List<ConfigLotteryBean.LotteryBean> list) {
        // The MyDialog style is passed to the Dialog constructor, so it themes this window from
        // the start.
        super( activity, R.style.MyDialog );
        this.mActivity = activity;
        this.mLotteryBean = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.lotter_more_layout_pop );
        RecyclerView mRecyclerView = findViewById( R.id.recy_list );
        // onCreate runs on the first show, so the adapter and layout manager are built then and
        // not in the constructor.
        LotterListAdapter adapter = new LotterListAdapter( mActivity,mLotteryBean);
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity ) );
        mRecyclerView.setAdapter( adapter );

    }

    class LotterListAdapter extends RecyclerView.Adapter<LotterListAdapter.ViewHolder> {
        private Activity mActivity;
        private List<ConfigLotteryBean.LotteryBean> mList;

        public LotterListAdapter(Activity context, List<ConfigLotteryBean.LotteryBean> list) {
            this.mActivity = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from( mActivity ).inflate( R.layout.lotter_more_list_item, parent, false );
            return new ViewHolder( view );
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The name and reward are joined by string concatenation with no separator, so any
            // spacing must already be part of one of the values.
            holder.mName.setText( mList.get( position ).getName() + mList.get( position ).getReward() );
            // The weight is printed as-is before the percent sign with no scaling, so a weight of
            // 5 shows as 5% and 0.5 shows as 0.5%.
            holder.mNum.setText( "中奖概率为" + mList.get( position ).getWeight() + "%" );
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size, so an empty list shows an empty dialog.
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mName;
            private final TextView mNum;

            public ViewHolder(@NonNull View itemView) {
                super( itemView );

                // The two text views are looked up once per holder, so onBindViewHolder only sets
                // text and does not search the item view.
                mName = itemView.findViewById( R.id.txt_name );
                mNum = itemView.findViewById( R.id.txt_num );
            }
        }
    }

}
