/*
 * Shows the bound phone number and routes the settings rows: binding a phone, the two agreement
 * pages, account removal and logout. onResume refreshes the phone text from preferences each time
 * the screen comes back, so a number bound on LoginCodeActivity appears here without extra wiring.
 * Both removal and logout ask for confirmation through HintDialog. Removal calls the server and,
 * on code 0, stores the request time and opens AccountRemoveActivity. Logout only clears local
 * preferences and restarts at the login screen in a fresh task.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.HintDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.AccountremovePresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

/**
 * 设置：绑定手机号、用户协议、隐私政策、注销账号、退出登录
 */
public class SettingActivity extends BaseInitActivity implements View.OnClickListener {
    public static final String TAG = "SettingActivity";
    private TextView txtPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        txtPhone = findViewById(R.id.txt_phone);
        findViewById(R.id.click_cancel).setOnClickListener(this);
        findViewById(R.id.click_bind_phone).setOnClickListener(this);
        findViewById(R.id.click_user_agreement).setOnClickListener(this);
        findViewById(R.id.click_private_agreement).setOnClickListener(this);
        findViewById(R.id.click_account_remove).setOnClickListener(this);
        findViewById(R.id.click_logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in initView keeps the text current after the user returns
        // from the binding screen.
        super.onResume();
        // 绑定成功后LoginCodeActivity已写入bound_phone
        String phone = getPhone();
        txtPhone.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
    }

    /**
     * The bound phone, or "" when none is stored (getValue gives "null" then).
     */
    private String getPhone() {
        String phone = PreferenceUtil.getValue("bound_phone");
        return phone.equals("null") ? "" : phone;
    }

    @Override
    public void onClick(View view) {
        // Every row registered in initView shares this listener, so each id set there needs a case
        // here; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_bind_phone:
                // Passes the current phone, or "" when none is bound, together with the
                // "bind_phone" mode, so the code screen starts from the existing number.
                ActivityUtils.skipActivity(mContext, LoginCodeActivity.class, 0, "bind_phone", getPhone());
                break;
            case R.id.click_user_agreement:
                // The two agreement rows differ only by the "user" or "private" key they pass to
                // WebviewActivity.
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "user");
                break;
            case R.id.click_private_agreement:
                ActivityUtils.skipActivity(mContext, WebviewActivity.class, 0, "private");
                break;
            case R.id.click_account_remove:
                new HintDialog(mContext, "确定申请注销账号吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String text) {
                        // HintDialog reports the pressed button by its text. Only "确定" proceeds;
                        // any other text does nothing here.
                        if (text.equals("确定")) {
                            showLoading();
                            // The removal request sends only the map from Getmap, with no extra
                            // fields.
                            new AccountremovePresenter(new removecall()).reqeust(UserTask.Body(UserTask.Getmap()));
                        }
                    }
                }).show();
                break;
            case R.id.click_logout:
                new HintDialog(mContext, "确定退出登录吗？", new OnButtonClick() {
                    @Override
                    public void onButton(String text) {
                        if (text.equals("确定")) {
                            logout();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 清空登录信息，回到登录页(清掉其它页面)
     */
    private void logout() {
        // Clears every key in the PreferenceUtil.Name file, including the remove_time written by
        // removecall.
        PreferenceUtil.clearPreference(PreferenceUtil.Name);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back on the login
        // screen cannot return to a logged-in page.
        startActivity(new Intent(mContext, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * 注销申请：记下申请时间(秒)，与登录时一样由remove_time决定进入注销页
     */
    class removecall implements DataCall<Result> {

        @Override
        public void success(Result result) {
            dismissLoading();
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            // The time is stored in seconds, not milliseconds, as a string. For example, 5000123
            // ms is stored as "5000".
            PreferenceUtil.putString(PreferenceUtil.Name, "remove_time", "" + System.currentTimeMillis() / 1000);
            // Settings is finished after the removal page starts, so pressing Back does not return
            // here.
            ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
            finish();
        }

        @Override
        public void fail(ApiException e) {
            // On a failed request nothing is stored, and the user stays on the settings screen.
            dismissLoading();
            ToastUtil.show("申请失败，请稍后再试！");
        }
    }
}
