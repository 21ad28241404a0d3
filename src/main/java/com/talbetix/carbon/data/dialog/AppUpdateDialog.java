/*
 * Shows a version-update prompt from a LatestVersionBean, starts the APK download through
 * AppUpdateUtils when the user accepts, and tracks its progress from "STATUS_RUNNING" broadcasts.
 * A receiver is registered on the activity in onCreate, registered again in onStart only after
 * onStop has cleared it, and unregistered in onStop. At most one registration is held at a time,
 * and none while the dialog is stopped. Each progress update reveals the progress row and appends
 * the percentage to the OK button text.
 */
package com.talbetix.carbon.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.UpdateVersionBean;
import com.talbetix.carbon.data.utils.AppUpdateUtils;

public class AppUpdateDialog extends Dialog {
    public static final String TAG = "AppUpdateDialog";
    private Activity mActivity;
    private UpdateVersionBean.LatestVersionBean data;
    private TextView mTv_ok;
    private RelativeLayout mRl_progress;
    private ProgressBar mProgressBar;
    /**
     * Non-null exactly while registered with mActivity, and onStart and onStop use it as that
     * flag.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public AppUpdateDialog(Activity context, UpdateVersionBean.LatestVersionBean data) {
        super(context, R.style.MyDialog);
        mActivity = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_updateapp);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        mTv_ok = findViewById(R.id.tv_ok);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        mRl_progress = findViewById(R.id.rl_progress);
        mProgressBar = findViewById(R.id.progressBar);
        // A forced update hides the cancel button, leaving only the update action on screen.
        if(data.isForce_update()){
            tv_cancel.setVisibility(View.GONE);
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
        }
        tv_title.setText("发现新版本v"+data.getVersion_name());
        tv_content.setText(data.getContent());

        initBroadcastListener();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null or empty URL the button does nothing. Once the download starts,
                // cancel is hidden even for optional updates.
                if(!TextUtils.isEmpty(data.getDownload_url())){
                    tv_cancel.setVisibility(View.GONE);
                    mTv_ok.setText("正在更新，请稍等...");
                    AppUpdateUtils.downLoadApk(mActivity,data.getDownload_url());//开始下载
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // On first show, onCreate has already registered the receiver, so this is skipped. After
        // onStop has cleared it, showing the dialog again registers it anew.
        if (mBroadcastReceiver == null) {
            initBroadcastListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            // Clearing the field lets onStart know to register again and keeps a second onStop
            // from unregistering twice.
            mBroadcastReceiver = null;
        }
    }

    private void initBroadcastListener(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STATUS_RUNNING");
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("STATUS_RUNNING")) {
                    String stringExtra = intent.getStringExtra("progress");
                    // The "progress" extra is parsed as a decimal integer, and values of 0 or less
                    // leave the UI unchanged. For example, "35" sets the bar to 35 and the button
                    // text ends with "35%".
                    if(Integer.parseInt(stringExtra)>0){
                        mRl_progress.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(Integer.parseInt(stringExtra));
                        mTv_ok.setText("正在更新，请稍等..."+stringExtra+"%");
                    }
                }
            }
        };
        // The receiver is registered on the activity, the same object onStop unregisters it from.
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }
}
