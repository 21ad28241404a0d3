/*
 * Lets the seller refuse a material order with a reason and an adjusted price. initView wires the
 * cancel and commit buttons, and initData reads the order id from the intent. commit checks both
 * fields, then sends id, reason and price through the presenter. The refusecall callback keeps the
 * reason and the parsed price, so that once the server answers code 0 it can post them on EventBus
 * and close. Any other code, or a failed request, leaves the screen open with a toast so the
 * seller can try again.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.MaterialorderrefusePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.HashMap;
import java.util.Map;


import org.greenrobot.eventbus.EventBus;

/**
 * 拒绝预订(卖家)：理由 + 调整后的价格。Opened from MaterialReserveActivity in "order" mode with the
 * order's material id in "id". On success it posts "recerve_order_refuse" with {"reason", "price"}
 * (price as a number), which that screen shows as a refusal with a new price (status -1).
 */
public class MaterialOrderRefuseActivity extends BaseInitActivity {
    public static final String TAG = "MaterialOrderRefuseActivity";
    private EditText edReason;
    private EditText edPrice;
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_order_refuse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        edReason = findViewById(R.id.ed_reason);
        edPrice = findViewById(R.id.ed_price);
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.click_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once when the screen opens; commit turns it into an Integer for the request body.
        mId = getIntent().getStringExtra("id");
    }

    private void commit() {
        // Both fields are trimmed, so a reason made only of spaces counts as empty.
        String reason = edReason.getText().toString().trim();
        String price = edPrice.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入拒绝理由");
            return;
        }
        double newPrice;
        // Parsing rejects empty or non-numeric text. For example "12.5" becomes 12.5, while "" or
        // "12,5" shows the price toast and stops.
        try {
            newPrice = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入正确的价格");
            return;
        }
        // Zero passes as a valid adjusted price; only negative values are refused.
        if (newPrice < 0) {
            ToastUtil.show("请输入正确的价格");
            return;
        }
        // The loading view is dismissed in both the success and the fail paths of refusecall.
        showLoading();
        // The three order fields are added to the map that Getmap returns, and Body builds the
        // request from that map.
        Map<String, Object> map = UserTask.Getmap();
        map.put("id", Integer.valueOf(mId));//物料订单id
        map.put("reason", reason);//拒绝理由
        map.put("price", newPrice);//调整后的价格
        new MaterialorderrefusePresenter(new refusecall(reason, newPrice)).reqeust(UserTask.Body(map));
    }

    /**
     * Holds the values that were sent, so the posted event reports what the server accepted rather
     * than re-reading the edit texts, which the user could change while the request is running.
     */
    class refusecall implements DataCall<Result> {
        String reason;
        double price;

        refusecall(String reason, double price) {
            this.reason = reason;
            this.price = price;
        }

        @Override
        public void success(Result result) {
            dismissLoading();
            // A nonzero code is a server refusal. Its message comes from ApiCodeUtils, and the
            // screen stays open for another try.
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("已拒绝");
            Map<String, Object> data = new HashMap<>();
            data.put("reason", reason);
            data.put("price", price);
            // The price goes in as a double, so Gson writes it as a JSON number; an input of 80
            // becomes 80.0.
            EventBus.getDefault().post(new EventJsonBean("recerve_order_refuse", new Gson().toJson(data)));
            finish();
        }

        @Override
        public void fail(ApiException e) {
            // A transport failure only shows a generic toast; no event is posted and the screen
            // stays open.
            dismissLoading();
            ToastUtil.show("操作失败，请稍后再试！");
        }
    }
}
