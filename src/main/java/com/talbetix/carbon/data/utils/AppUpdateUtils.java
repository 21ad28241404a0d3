/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads folder as
 * carbon.apk, then opens the package installer once the download succeeds. downLoadApk must run
 * first, because it fills the static Activity, download id and manager that the completion
 * receiver, checkStatus, installAPK and the progress observer all read. A download-complete
 * broadcast receiver drives checkStatus, while a content observer on the downloads URI sends
 * progress broadcasts. Both are unregistered when the download ends in success or failure. Only
 * one download is tracked at a time, because a second call overwrites the shared id.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * apk下载并安装
 */
public class AppUpdateUtils {

    public static final String TAG = "AppUpdateUtils";
    /**
     * Watched together with its descendants, so a change to any of this app's downloads wakes the
     * observer, which then re-queries only mId.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private static Activity mActivity;

    //下载id
    private static long mId;
    //下载管理器
    private static DownloadManager mDownloadManager;
    //下载观察者
    private static DownloadChangeObserver mDownloadObserver;



    /**
     * The request is Wi-Fi only and not over roaming, so on mobile data it waits in the queue; the
     * system notification stays visible while it runs and after it completes.
     */
    public static void downLoadApk(Activity mActivity, String apkUrl) {
        AppUpdateUtils.mActivity = mActivity;
        // On API 24 and up this replaces the process-wide VM policy with one that has no checks,
        // which removes every StrictMode VM detection for the rest of the process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setTitle("下载");
        request.setDescription("减碳通正在下载.....");
        // These setters exist only from API 24, so they are called behind the version check.
        if (Build.VERSION.SDK_INT >= 24) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }
        // installAPK rebuilds this exact folder and file name instead of asking DownloadManager
        // for the path, so both places must change together.
        request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, "carbon.apk");
        //获取DownloadManager
        mDownloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        //将下载请求加入下载队列
        //加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务等等
        mId = mDownloadManager.enqueue(request);
        //注册广播接收者，监听下载状态
        mActivity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // With a null handler, onChange is called directly rather than posted to a Handler's
        // thread.
        mDownloadObserver = new DownloadChangeObserver(null);
        mActivity.getContentResolver().registerContentObserver(CONTENT_URI, true, mDownloadObserver);
    }


    /**
     * The completion broadcast is not filtered by download id here, so checkStatus re-queries by
     * mId to decide whether this download ended.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    // 收到下载完成广播时检查下载状态
    private static void checkStatus() {
        // Pending, running and paused leave both listeners registered, so a later broadcast can
        // check again; success or failure unregisters them. If no row matches mId, nothing happens
        // except closing the cursor.
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mId);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    ToastUtil.show("下载完成");
                    // The installer starts before the listeners are unregistered, and both steps
                    // use the Activity that registered them.
                    installAPK();
                    mActivity.unregisterReceiver(receiver);
                    mActivity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtil.show("下载失败");
                    mActivity.unregisterReceiver(receiver);
                    mActivity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                    break;
            }
        }
        cursor.close();
    }


    /**
     * 下载到本地后执行安装
     */
    private static void installAPK() {
        // On API 24 and up the APK is shared as a content URI from FileProvider; the authority
        // must match a provider configured to expose this Downloads folder, otherwise
        // getUriForFile throws IllegalArgumentException. The read-permission flag lets the
        // installer open that URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0及以上系统的话使用FileProvider方式打开apk
            File apkFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "carbon.apk");
            Uri contentUri = FileProvider.getUriForFile(mActivity, "com.talbetix.carbon.fileProvider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
        } else {
            //6.0（包括6.0）以下系统打开apk
            File apkFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "carbon.apk");
            // Below API 24 the plain file URI is passed directly, so no provider is involved.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            mActivity.startActivity(intent);
        }
    }

    /**
     * Turns each provider change into a broadcast with action STATUS_RUNNING that carries the
     * percent as a String extra named progress.
     */
    static class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            //检索进度
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mId);
            DownloadManager downloadManager = (DownloadManager) mActivity
                    .getSystemService(Activity.DOWNLOAD_SERVICE);
            Cursor c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                int totalColumn = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize = c.getInt(totalColumn);
                int currentSize = c.getInt(currentColumn);
                // Float division avoids integer truncation; e.g. 512000 of 2048000 bytes gives
                // 0.25, rounded to 25 and sent as "25". While the total is still unknown it is 0
                // or negative, and the totalSize check below skips the broadcast.
                float percent = (float) currentSize / (float) totalSize;
                int progress = Math.round(percent * 100);
                Intent intent = new Intent("STATUS_RUNNING");
                intent.putExtra("progress", progress + "");
                if (totalSize > 0) {
                    mActivity.sendBroadcast(intent);
                }
            }
            // The cursor is closed even when no row matched.
            if (c != null) {
                c.close();
            }
        }
    }
}
