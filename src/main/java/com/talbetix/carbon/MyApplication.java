package com.talbetix.carbon;

import android.app.Application;

import com.talbetix.stub.video.VideoProxyCache;

/**
 * The app: holds the instance that the utils read preferences and services through.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static VideoProxyCache proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The video cache proxy the players load through.
     */
    public static VideoProxyCache getProxy() {
        if (proxy == null) {
            proxy = new VideoProxyCache();
        }
        return proxy;
    }
}
