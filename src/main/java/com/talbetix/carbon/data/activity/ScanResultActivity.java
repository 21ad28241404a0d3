/*
 * Shows the result of a QR scan. Plain scans put the scanned text on screen; a "weblogin" scan
 * instead shows a confirm panel, and confirming posts the scanned uuid to the QR login request,
 * closing the screen on success.
 */
package com.talbetix.carbon.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.presenter.LoginaccountqrcodePresenter;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.Map;

//扫描二维码结果
public class ScanResultActivity extends BaseInitActivity {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_scan)
    TextView txtScan;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.lin_window_login_layout)
    LinearLayout linWindowLoginLayout;
    /**
     * Set only on the "weblogin" path; the login button sends it as the "uuid" parameter.
     */
    private String mUuid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        txtTitle.setText("扫描结果");
        // Needs a "title" extra: getStringExtra returns null when it is absent, and calling equals
        // on it would then throw.
        if (title.equals("weblogin")) {
            mUuid = getIntent().getStringExtra("content");
            linWindowLoginLayout.setVisibility(View.VISIBLE);
        } else {
            // Non-login scans just show the raw content; the login panel stays hidden.
            txtScan.setText(getIntent().getStringExtra("content"));
        }
    }

    @OnClick({R.id.click_cancel, R.id.click_windows_login, R.id.click_cancel_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.click_windows_login:
                // The uuid comes from initData; the other two buttons just close the screen.
                Map<String, Object> map = UserTask.Getmap();
                map.put("uuid", mUuid);
                LoginaccountqrcodePresenter loginaccountqrcodePresenter = new LoginaccountqrcodePresenter(new Logincall());
                loginaccountqrcodePresenter.reqeust(UserTask.Body(map));
                break;
            case R.id.click_cancel_login:
                finish();
                break;

        }
    }

    /**
     * On code 0 shows a success toast and closes; a non-zero code shows the mapped message and
     * keeps the screen open so the user can confirm again.
     */
    class Logincall implements DataCall<Result> {
        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
            } else {

                ToastUtil.show("登录成功");
                finish();
            }
        }
        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败");
        }
    }


}
