/*
 * Login screen that offers WeChat authorization or a switch to code login. When the WeChat client
 * is installed, tapping WeChat sends an auth request. The result is expected back as a "wxlogin"
 * EventBus event, which this activity listens for from initData until onDestroy. That event sends
 * the code and the device's ANDROID_ID to the login endpoint. On success the code starts the push
 * service, stores the login data and sets the JPush alias to the user id. It then asks for a
 * gender first when none is set, and finally opens the account-removal screen if a removal time is
 * set or the main screen if not.
 */
package com.talbetix.carbon.data.activity;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.talbetix.carbon.MainActivity;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.EventJsonBean;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.bean.Result;
import com.talbetix.carbon.data.dialog.UserGenderDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.LoginwxPresenter;
import com.talbetix.carbon.data.presenter.UsersetgenderPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.ApiCodeUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.ToastUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseInitActivity {

    @BindView(R.id.click_wx)
    TextView clickWx;
    @BindView(R.id.click_code)
    TextView clickCode;


    @Override
    protected void initData() {
        super.initData();
        // The guard keeps a second initData call from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.click_wx, R.id.click_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_wx:
                if (!WeiXinUtil.success(mContext)) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // The userinfo scope asks WeChat for profile access as well as the login code.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                WeiXinUtil.reg(mContext).sendReq(req);
                break;
            case R.id.click_code:
                // This screen finishes after opening code login, so Back does not return to it.
                ActivityUtils.skipActivity(mContext, LoginCodeActivity.class, 0, "login");
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean event) {
        // A null type would make the string switch throw, so untyped events are ignored.
        if (event.getType() == null) {
            return;
        }
        switch (event.getType()) {
            case "wxlogin":
                showLoading("登录中");
                Map<String, Object> map = new HashMap<>();
                map.put("code", event.getData());
                // The device's ANDROID_ID goes with the code as its device identifier.
                map.put("did", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                new LoginwxPresenter(new logincall()).reqeust(UserTask.Body(map));
                break;
        }
    }

    class logincall implements DataCall<LoginBean> {

        @Override
        public void success(LoginBean data) {
            dismissLoading();
            // A nonzero code means the login was refused; ApiCodeUtils turns the code into a
            // message and no navigation happens.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            //启动Websocket推送service
            startJWebSClientService();
            PreferenceUtil.putLogin(mContext, data);
            JPushInterface.setAlias(mContext, data.getUid() + "", null);
            // A gender of 0 means none is set. The dialog cannot be dismissed, so the user must
            // pick one, and the activity stays open until setgender's callback navigates away.
            if (data.getUser().getGender() == 0) {
                UserGenderDialog dialog = new UserGenderDialog(mContext, data.getUser(), new OnButtonClick() {
                    @Override
                    public void onButton(String sex) {
                        setgender(sex, data);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            if (data.getRemove_time() != 0) {
                ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
            } else {
                ActivityUtils.skipActivity(mContext, MainActivity.class);
            }
            finish();
        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("登录失败，请稍后再试");
        }
    }

    private void setgender(String sex, LoginBean LoginBean) {
        Map<String, Object> map = UserTask.Getmap();
        // The dialog's choice arrives as a string and is sent as an integer.
        map.put("gender", Integer.valueOf(sex));
        new UsersetgenderPresenter(new datacall(LoginBean)).reqeust(UserTask.Body(map));

    }

    class datacall implements DataCall<Result> {

        /**
         * Keeps the login response, so navigation after the gender is saved uses the same
         * removal-time check as the normal path.
         */
        LoginBean mLoginBean;

        public datacall(LoginBean bean) {
            mLoginBean=bean;
        }

        @Override
        public void success(Result data) {
            dismissLoading();

            if (data.getCode() != 0) {
                ToastUtil.show(ApiCodeUtils.getCode(mContext, data.getCode()));
                return;
            }
            // The gender the server returns is stored as a string in the saved user preferences.
            PreferenceUtil.setUser("gender", "" + data.getGender());
            if (mLoginBean.getRemove_time() != 0) {
                ActivityUtils.skipActivity(mContext, AccountRemoveActivity.class);
            } else {
                ActivityUtils.skipActivity(mContext, MainActivity.class);
            }
            finish();//设置成功就销毁自己


        }

        @Override
        public void fail(ApiException e) {
            dismissLoading();
            ToastUtil.show("设置失败,请重试");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so that no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
