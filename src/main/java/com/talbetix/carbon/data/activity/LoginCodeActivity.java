/*
 * Runs an SMS-code screen that either logs in or binds a phone number, depending on the "title"
 * intent extra: "login" selects login behaviour and any other value selects bind behaviour.
 * Tapping the code button checks the phone field and asks the server to send a code. The sendcode
 * callback then locks the button and starts a 60-second countdown, and MyCountDownTimer unlocks
 * the button when the countdown ends. Tapping the login button sends the phone and code to the
 * login or bind request, and both report to sendlogin, which branches on mType again. After a
 * login whose user has gender 0, a dialog that cannot be dismissed asks for a gender, and datacall
 * picks the next screen once that gender is saved.
 */
package com.talbetix.carbon.data.activity;

import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.talbetix.carbon.MainActivity;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.UserGenderDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.LogincodePresenter;
import com.talbetix.carbon.data.presenter.LoginsendcodePresenter;
import com.talbetix.carbon.data.presenter.UserBindphonePresenter;
import com.talbetix.carbon.data.presenter.UsersetgenderPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;

import java.util.HashMap;
import java.util.Map;

public class LoginCodeActivity extends BaseInitActivity {
    private String mType;//页面类型
    /**
     * Created in initData with a 60,000 ms total and a 1,000 ms tick, and started only by a
     * successful send-code reply.
     */
    private MyCountDownTimer myCountDownTimer;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.click_code)
    Button clickCode;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.click_login)
    Button clickLogin;
    /**
     * Shared by the send-code and login requests and cleared before each one; the bind path and
     * setgender build their own maps from UserTask.Getmap instead.
     */
    Map<String, Object> map = new HashMap<>();

    @Override
    protected void initData() {
        super.initData();
        // Read once here; every later login-or-bind branch compares this value with "login".
        mType = getIntent().getStringExtra("title");
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        txtTitle.setText(mType.equals("login") ? "短信登录" : "绑定手机号");
        clickLogin.setText(mType.equals("login") ? "立即登录" : "立即绑定");
        // The phone field is prefilled only when the type is "bind_phone" and the "content" extra
        // is non-empty; otherwise it starts empty.
        edPhone.setText(mType.equals("bind_phone") && !TextUtils.isEmpty(getIntent().getStringExtra("content"))
                ? getIntent().getStringExtra("content") : "");
    }

    @OnClick({R.id.click_cancel, R.id.click_code, R.id.click_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                // In login mode, cancelling opens LoginActivity before closing this screen; in
                // bind mode it only closes.
                if (mType.equals("login")) {
                    ActivityUtils.skipActivity(mContext, LoginActivity.class);
                }
                finish();
                break;
            case R.id.click_code:
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                map.clear();
                map.put("phone", edPhone.getText().toString().trim());
                // The button stays clickable until the reply arrives; only a successful reply in
                // sendcode disables it.
                new LoginsendcodePresenter(new sendcode(edPhone.getText().toString().trim())).reqeust(UserTask.Body(map));
                break;
            case R.id.click_login:
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                map.clear();
                if (mType.equals("login")) {
                    map.put("phone", edPhone.getText().toString().trim());
                    map.put("vcode", edCode.getText().toString().trim());
                    // The login request also carries this device's ANDROID_ID under "did".
                    map.put("did", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                    new LogincodePresenter(new sendlogin()).reqeust(UserTask.Body(map));
                } else {
                    // The bind request uses its own map from UserTask.Getmap and sends no "did";
                    // it still reports to sendlogin, which reads mType to tell the two modes
                    // apart.
                    Map<String, Object> m = UserTask.Getmap();
                    m.put("phone", edPhone.getText().toString().trim());
                    m.put("vcode", edCode.getText().toString().trim());
                    new UserBindphonePresenter(new sendlogin()).reqeust(UserTask.Body(m));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the send-code reply: a non-zero code re-enables the button and shows the message
     * ApiCodeUtils maps for it, and zero disables the button and starts the countdown.
     */
    class sendcode implements DataCall<Result> {
        String code;

        public sendcode(String code) {
            this.code = code;
        }

        @Override
        public void success(Result result) {
            if (result.getCode() != 0) {
                clickCode.setClickable(true);
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
                return;
            }
            clickCode.setClickable(false);
            ToastUtil.show("验证码已发送");
            clickCode.setText("验证码已发送");
            myCountDownTimer.start();
        }

        @Override
        public void fail(ApiException code) {
            clickCode.setClickable(true);
            ToastUtil.show("验证码发送失败");
        }
    }

    //登录
    class sendlogin implements DataCall<LoginBean> {
        /**
         * Shared by the login and bind requests; the result is handled according to mType.
         */
        @Override
        public void success(LoginBean data) {
            // A non-zero server code shows the mapped message and keeps this screen open, so the
            // user can retry.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            if (mType.equals("login")) {
                // Before any navigation, this starts the client service, stores the login data and
                // sets the JPush alias to the uid.
                startJWebSClientService();
                PreferenceUtil.putLogin(mContext, data);
                JPushInterface.setAlias(mContext, data.getUid(), data.getUid() + "");
                // Gender 0 opens a dialog that ignores back presses and outside touches, then
                // returns without finishing; navigation waits for setgender and datacall.
                if (data.getUser().getGender() == 0) {
                    UserGenderDialog dialog = new UserGenderDialog(mContext, data.getUser(), new OnButtonClick() {
                        @Override
                        public void onButton(String status) {
                            setgender(status, data);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                } else {
                    // A non-zero remove_time sends the user to AccountRemoveActivity instead of
                    // MainActivity.
                    if (data.getRemove_time() != 0) {
                        ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
                    } else {
                        ActivityUtils.skipActivity(mContext, MainActivity.class);
                    }
                }
            } else {
                // In bind mode, the trimmed phone is saved under "bound_phone" in "Carbon"
                // preferences before the screen closes.
                PreferenceUtil.putString("Carbon","bound_phone",edPhone.getText().toString().trim());
                ToastUtil.show("绑定成功");
            }
            finish();
        }

        @Override
        public void fail(ApiException code) {
            // The same failure text is shown in both login and bind modes.
            ToastUtil.show("登录失败，请稍后再试");
        }
    }

    /**
     * Keeps the LoginBean from the login reply, so that after the gender is saved it can still
     * choose the next screen by remove_time.
     */
    class datacall implements DataCall<Result> {
        LoginBean mLoginBean;

        public datacall(LoginBean mLoginBean) {
            this.mLoginBean = mLoginBean;
        }

        @Override
        public void success(Result result) {
            // The loading indicator is dismissed on every outcome; on a non-zero code the screen
            // stays open.
            dismissLoading();
            if (result.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, result.getCode()));
            } else {
                // The gender returned by the server is stored as a string, for example 2 becomes
                // "2".
                PreferenceUtil.setUser("gender", result.getGender() + "");
                if (mLoginBean.getRemove_time() != 0) {
                    ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
                } else {
                    ActivityUtils.skipActivity(mContext, MainActivity.class);
                }
                finish();
            }
        }

        @Override
        public void fail(ApiException code) {
            dismissLoading();
            ToastUtil.show("设置失败,请重试");
        }
    }

    /**
     * The dialog's status string is parsed with Integer.valueOf, so "1" is sent as the integer 1,
     * and a non-numeric string would throw NumberFormatException.
     */
    private void setgender(String gender, LoginBean mLoginBean) {
        Map<String, Object> map = UserTask.Getmap();
        map.put("gender", Integer.valueOf(gender));
        new UsersetgenderPresenter(new datacall(mLoginBean)).reqeust(UserTask.Body(map));
    }

    /**
     * 描述：定义一个倒计时的内部类
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 45,300 ms left shows as 45秒.
            clickCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the text and clickability that a successful sendcode reply took away.
            clickCode.setText("重新获取");
            clickCode.setClickable(true);//重新获得点击
        }
    }

    @Override
    public void onDestroy() {
        // The countdown keeps running while paused so onFinish can enable the button again. It is
        // cancelled only when the screen is destroyed. CountDownTimer.cancel does not call onFinish.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout whose views the fields above are bound to.
        return R.layout.activity_login_code;
    }
}
