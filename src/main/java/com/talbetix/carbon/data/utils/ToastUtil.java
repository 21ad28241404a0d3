/*
 * Shows short and long toasts from the application context. The one-argument overloads share one
 * cached Toast, so a new message replaces the text of the existing toast.
 */
package com.talbetix.carbon.data.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.talbetix.carbon.MyApplication;

public class ToastUtil {
    /**
     * Once created, later calls only change its text, so its duration stays whatever the first
     * creator chose: short from show(String), long from show(int).
     */
    private static Toast toast;

    /**
     * Gates only show(int, int); the other two overloads ignore it.
     */
    public static boolean isShow = true;

    /**
     * 显示toast
     *
     * @param msg
     */
    public static void show(String msg) {
        try {
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(MyApplication.getInstance(), msg,
                        Toast.LENGTH_SHORT);
            }
            // Gravity is reapplied on each call, so the toast stays centred even when it was
            // created by show(int).
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // Reached when the calling thread has no Looper; the toast is shown from the main
            // thread instead.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_LONG);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public static void show(int resId, int duration) {
        if (isShow)
            Toast.makeText(MyApplication.getInstance(), resId, duration)
                    .show();
    }
}
