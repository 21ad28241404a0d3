package com.talbetix.carbon.data.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talbetix.carbon.socket.im.JWebSocketClientService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs the init hooks.
 */
public abstract class BaseInitActivity extends BaseActivity {

    public BaseInitActivity mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    //获取布局文件
    protected abstract int getLayoutId();

    //初始化View
    protected void initView(Bundle savedInstanceState) {
    }

    //初始化监听器
    protected void initListener() {
    }

    //初始化数据
    protected void initData() {
    }

    /**
     * Colours the status bar; the content stays below it.
     */
    public void setFitSystemForTheme(boolean fitSystemForTheme, int color) {
        getWindow().setStatusBarColor(getResources().getColor(color));
    }

    //启动消息服务
    public void startJWebSClientService() {
        startService(new Intent(mContext, JWebSocketClientService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
