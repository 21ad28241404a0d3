/*
 * Shows the name and reward of a lottery result. The receive button opens LottoryReceiveActivity
 * with the whole bean serialized to JSON by Gson, and the dialog does not close on that click.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.activity.LottoryReceiveActivity;
import com.talbetix.carbon.data.bean.LotterBean;
import com.talbetix.carbon.data.utils.ActivityUtils;

public class LottoryDialog extends Dialog {
    private Activity mActivity;
    private LotterBean.LotteryBean mLotteryBean;

    public LottoryDialog(Activity context, LotterBean.LotteryBean bean) {
        super(context, R.style.MyDialog);
        mActivity = context;
        mLotteryBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotter_layout_pop);

        TextView txt_name = findViewById(R.id.txt_name);
        TextView txt_reward = findViewById(R.id.txt_reward);

        txt_name.setText(mLotteryBean.getLottery_name());
        txt_reward.setText(mLotteryBean.getLottery_reward());
        findViewById(R.id.click_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is passed as a JSON string so the receiving screen can rebuild it with
                // Gson. The dialog stays open after the navigation starts.
                ActivityUtils.skipActivity(mActivity,LottoryReceiveActivity.class,0,"receive",new Gson().toJson(mLotteryBean));
            }
        });

    }
}
