/*
 * Runs the screen shown while an account removal is pending. Cancel simply closes it. The destroy
 * button calls `AccountremovecancelPresenter` with a loading dialog shown. A reply with code 0
 * resets the stored "remove_time" to "0", opens `MainActivity` and closes this screen. Any other
 * code, or a failed request, only shows a toast.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetix.carbon.MainActivity;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.AccountremovecancelPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shown while the account's removal is pending: the user may cancel the removal and go on to the
 * main screen, or leave.
 */
public class AccountRemoveActivity extends BaseInitActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_remove;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("账号注销");
    }

    /**
     * A single handler serves both buttons by switching on the view id.
     */
    @OnClick({R.id.click_cancel, R.id.click_destroy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_destroy:
                // The loading dialog is dismissed on every outcome, whether success or failure,
                // before anything else runs.
                showLoading("请求中...");
                new AccountremovecancelPresenter(new DataCall<Result>() {
                    @Override
                    public void success(Result data) {
                        dismissLoading();
                        // A non-zero code counts as a successful delivery, so the code itself is
                        // checked here. `ApiCodeUtils` turns it into the message to show, and the
                        // user stays on this screen.
                        if (data.getCode() != 0) {
                            ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                            return;
                        }
                        // Storing "0" under "remove_time" is what happens once the removal is
                        // cancelled, before moving on to the main screen.
                        PreferenceUtil.putString(PreferenceUtil.Name, "remove_time", "0");
                        ActivityUtils.skipActivity(mContext, MainActivity.class);
                        finish();
                    }

                    @Override
                    public void fail(ApiException e) {
                        dismissLoading();
                        ToastUtil.show("请求失败，请稍后再试！");
                    }
                }).reqeust(UserTask.Body(UserTask.Getmap()));
                break;
        }
    }
}
