/*
 * Requests runtime permissions for an activity. When the system prompt can no longer be expected,
 * it instead shows a cached alert that sends the user to the app's settings page. checkPermission
 * picks between the two paths using the rationale flag and the set of permissions requested
 * earlier in this process. The dialog helpers share the single cached AlertDialog.
 */
package com.talbetix.carbon.data.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请工具类
 *
 */

public class PermissionUtils {
    /**
     * Cached, and built again only for a call from another activity. Later calls from the same
     * activity reuse the permission name it was built with.
     */
    private static AlertDialog mPermissionDialog;

    /** Permissions already requested through checkPermission in this process. */
    private static final Set<String> sRequestedPermissions = new HashSet<>();

    public static final void setRequseper(Context context, String permission){
        // Request code 100 reaches the activity's onRequestPermissionsResult, and the context must
        // be an Activity or the cast fails.
        ActivityCompat.requestPermissions((Activity) context,new String[] {  permission  }, 100);
    }
    /**
     * Returns true when the permission is granted or the API level is below 23. Otherwise it
     * starts a request or the settings dialog and returns false, so callers proceed only on true.
     */
    public static boolean checkPermission(Activity activity, String permission, String permissionName) {
      boolean  mPermissionGranted=true;
        if(Build.VERSION.SDK_INT>=23){
            if ( ActivityCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED ) {
                //检查是否有不再提示并直接拒绝掉的权限
                if (!activity.shouldShowRequestPermissionRationale(permission)
                        && sRequestedPermissions.contains(permission)) {
                    // When no rationale is due after an earlier request, the system prompt may not
                    // appear, so the user is sent to the app settings instead.
                    showPermissionDialog(activity, permissionName);
                } else {
                    // Recorded before requesting, so that a later denial with no rationale leads
                    // to the settings dialog.
                    sRequestedPermissions.add(permission);
                    setRequseper(activity,permission);
                }
                mPermissionGranted=false;
            }
        }
        return mPermissionGranted;
    }

    /**
     * The second parameter is the readable name placed in the message, not the permission string
     * itself.
     */
    private static void showPermissionDialog(Activity activity, String permission) {
        if (mPermissionDialog == null || mPermissionDialog.getOwnerActivity() != activity) {
            mPermissionDialog = new AlertDialog.Builder(activity)
                    .setMessage("使用该功能，需要开启" + permission + "权限，鉴于您禁用相关权限，请手动设置开启权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the dialog first, so the cached dialog is not left showing
                            // when the settings screen opens.
                            cancelPermissionDialog();

                            // 跳转到系统的应用详情设置页
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            // Opens the system details page for this package, where the user can
                            // grant the permission by hand.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
            mPermissionDialog.setOwnerActivity(activity);
        }
        // Skipped while the activity is finishing, so no window is attached to a closing activity.
        if (!activity.isFinishing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * The cached dialog is cancelled but kept, so a later call from the same activity shows it
     * again.
     */
    private static void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }
}
