/*
 * Reads the installed package's versionCode from the PackageManager, returning 0 when the lookup
 * throws.
 */
package com.talbetix.carbon.data.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本信息
 */
public class VersionUtils {

    /**
     * 当前版本号，读取失败时为0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
