/*
 * Runs the app's launch sequence. It first makes sure the privacy agreement has been accepted,
 * then asks the server for a version check, then either blocks on a forced update or logs the
 * stored account back in before moving on to the main or account-removal screen. Control passes
 * from initData to initModel, into the versioncall callback, on to loginaccount and finally into
 * the logindid callback, and each step starts the next. Every route that leaves the activity calls
 * finish, so the splash screen does not stay on the back stack.
 */
package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbetix.carbon.MainActivity;
import com.talbetix.carbon.R;
import com.talbetix.carbon.core.DataCall;
import com.talbetix.carbon.core.exception.ApiException;
import com.talbetix.carbon.data.bean.LoginBean;
import com.talbetix.carbon.data.bean.UpdateVersionBean;
import com.talbetix.carbon.data.dialog.AppPrivateDialog;
import com.talbetix.carbon.data.dialog.AppUpdateDialog;
import com.talbetix.carbon.data.inter.OnButtonClick;
import com.talbetix.carbon.data.presenter.LogindidPresenter;
import com.talbetix.carbon.data.presenter.VersioncheckPresenter;
import com.talbetix.carbon.data.utils.ActivityUtils;
import com.talbetix.carbon.data.utils.PreferenceUtil;
import com.talbetix.carbon.data.utils.UserTask;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.utils.VersionUtils;
import com.talbetix.carbon.socket.im.JWebSocketClientService;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseInitActivity {

    public final static String TAG = "SplashActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //获取分享传递的参数
        Uri uri = getIntent().getData();
        // Only launches that carry data, such as those from a shared link, have a uri. A normal
        // start leaves it null and skips the copy.
        if(uri!=null){
            String content = uri.getQueryParameter("content");
            Utils.copyText(this,content);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //先用户协议
        String privates = PreferenceUtil.getString("loginprivate","private");
        if (!TextUtils.isEmpty(privates) && privates.equals("同意")) {
            initModel();
        }else {
            // The dialog reports the text of the chosen button. "不同意" finishes the activity,
            // "同意并继续" saves acceptance and continues, and any other value does nothing.
            AppPrivateDialog appPrivateDialog = new AppPrivateDialog(mContext, new OnButtonClick() {
                @Override
                public void onButton(String value) {
                    if (value.equals("不同意")){
                        finish();
                    }else if (value.equals("同意并继续")){
                        PreferenceUtil.putString("loginprivate","private","同意");
                        initModel();
                    }
                }
            });
            // Back and outside touches cannot dismiss the dialog, so the user must pick a button
            // before the launch can go on.
            appPrivateDialog.setCancelable(false);
            appPrivateDialog.setCanceledOnTouchOutside(false);
            appPrivateDialog.show();
        }
    }

    private void initModel() {
        Map<String,Object> map = new HashMap<>();
        // Sends the installed version code and the platform so the response can describe the
        // latest release.
        map.put("version_code", VersionUtils.getVersionCode(mContext));
        map.put("platform", "android");
        VersioncheckPresenter versioncheckPresenter = new VersioncheckPresenter(new versioncall());
        versioncheckPresenter.reqeust(UserTask.Body(map));
    }

    private void loginaccount() {
        // Without stored login data there is nothing to log back in with, so the user goes
        // straight to the login screen.
        if (PreferenceUtil.isLogin()){
            Map<String,Object> map = new HashMap<>();
            // The re-login request is built from the pid, type and did values read from
            // PreferenceUtil.
            map.put("pid", PreferenceUtil.getValue("pid"));
            map.put("type", PreferenceUtil.getValue("type"));
            map.put("did", PreferenceUtil.getValue("did"));
            LogindidPresenter logindidPresenter = new LogindidPresenter(new logindid());
            logindidPresenter.reqeust(UserTask.Body(map));
        }else {
            ActivityUtils.skipActivity(mContext,LoginActivity.class);
            finish();
        }
    }


    /**
     * Handles the version check. A failed request and a response with a nonzero code both fall
     * through to login, so a broken check does not stop the launch.
     */
    class versioncall implements DataCall<UpdateVersionBean> {

        @Override
        public void success(UpdateVersionBean data) {
            if (data.getCode() != 0){
                loginaccount();
            }else {
                // Only a forced update halts the sequence. Its dialog cannot be dismissed and
                // loginaccount is not called, so the user stays on it. An optional or absent
                // update goes on to login.
                if (data.getLatest_version()!=null && data.getLatest_version().isForce_update()){
                    //强制跟新
                    AppUpdateDialog appUpdateDialog = new AppUpdateDialog(mContext,data.getLatest_version());
                    appUpdateDialog.setCancelable(false);
                    appUpdateDialog.setCanceledOnTouchOutside(false);
                    appUpdateDialog.show();
                }else {
                    loginaccount();
                }
            }
        }

        @Override
        public void fail(ApiException e) {
            loginaccount();
        }
    }

    /**
     * Handles the re-login. Every branch starts the message service and routes by the account's
     * removal time. That time is read from preferences when the call fails or returns a nonzero
     * code, and from the fresh response otherwise.
     */
    class logindid implements DataCall<LoginBean>{

        @Override
        public void success(LoginBean data) {
            if (data.getCode()!=0){
                //开启消息服务
                startJWebSClientService();
                // A stored remove_time other than "0" marks an account that is being removed, so
                // the user goes to AccountRemoveActivity instead of the main screen.
                if (!PreferenceUtil.getValue("remove_time").equals("0")){//注销中
                    ActivityUtils.skipActivity(mContext,AccountRemoveActivity.class);
                }else {
                    ActivityUtils.skipActivity(mContext,MainActivity.class);
                }
                finish();
                return;
            }
            //断开消息服务
            if (ActivityUtils.isService(mContext, "com.talbetix.carbon.socket.im.JWebSocketClientService")) {
                Intent intent = new Intent(mContext, JWebSocketClientService.class);
                stopService(intent);
            }
            //开启消息服务
            startJWebSClientService();
            // Stores the fresh login response through PreferenceUtil before navigating away.
            PreferenceUtil.putLogin(mContext,data);
            // Here the removal state comes from the response: any nonzero remove_time counts as
            // removal in progress.
            if (data.getRemove_time()!=0){//注销中
                ActivityUtils.skipActivity(mContext,AccountRemoveActivity.class);
            }else {
                ActivityUtils.skipActivity(mContext, MainActivity.class);
            }
            finish();
        }

        @Override
        public void fail(ApiException e) {
            //开启消息服务
            startJWebSClientService();
            if (!PreferenceUtil.getValue("remove_time").equals("0")){//注销中
                ActivityUtils.skipActivity(mContext,AccountRemoveActivity.class);
            }else {
                ActivityUtils.skipActivity(mContext,MainActivity.class);
            }
            finish();
        }
    }
}
