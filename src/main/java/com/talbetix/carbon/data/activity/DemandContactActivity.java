/*
 * Collects a contact name, phone, company, job and problem description, then posts them through
 * DemandcontactaddPresenter. The submit handler trims each field and checks the five in that
 * order, stopping at the first empty one with its own toast. Only when all five are filled does it
 * build the request from the same trimmed text. The demand callback closes the screen on a zero
 * result code; otherwise it shows the server's mapped message and keeps the form.
 */
package com.talbetix.carbon.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.DemandcontactaddPresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

/**
 * des:需求联系我们留言界面
 */

public class DemandContactActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_enterprice)
    EditText edEnterprice;
    @BindView(R.id.ed_job)
    EditText edJob;
    @BindView(R.id.ed_demand)
    EditText edDemand;

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("联系我们");
    }

    /**
     * Both the close icon and the submit button arrive here, through the listeners that the
     * binding class attaches.
     */
    @OnClick({R.id.click_cancel, R.id.click_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_commit:
                //提交
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    ToastUtil.show("请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(edEnterprice.getText().toString().trim())) {
                    ToastUtil.show("请输入所在公司名称");
                    return;
                }
                if (TextUtils.isEmpty(edJob.getText().toString().trim())) {
                    ToastUtil.show("请输入职位名称");
                    return;
                }
                if (TextUtils.isEmpty(edDemand.getText().toString().trim())) {
                    ToastUtil.show("请输入问题描述");
                    return;
                }
                // The fields are read and trimmed again, so the values sent match the values that
                // passed the checks.
                Map<String, Object> map = UserTask.Getmap();
                map.put("name", edName.getText().toString().trim());
                map.put("phone", edPhone.getText().toString().trim());
                map.put("enterprice", edEnterprice.getText().toString().trim());
                map.put("job", edJob.getText().toString().trim());
                map.put("demand", edDemand.getText().toString().trim());
                // Each tap that passes validation sends a new request.
                new DemandcontactaddPresenter(new demand()).reqeust(UserTask.Body(map));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_contact;
    }

    class demand implements DataCall<Result> {
        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            ToastUtil.show("提交成功");
            finish();
        }

        @Override
        public void fail(ApiException e) {
            // On request failure the form stays open with its input, so the user can submit again.
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

}
