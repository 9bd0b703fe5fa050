/*
 * Helpers for external storage state and for reading a package's version code and name from the
 * PackageManager. Lookup failures, such as a package that is not installed, are logged, and the
 * methods return 0 or an empty string.
 */
package com.meizu.gamesdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class StorageUtils {

    /**
     * Computed once at class load from the external storage root, so it reflects the storage path
     * at that moment.
     */
    private static String sdkDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "acme"
            + File.separatorChar + "game_sdk";
    private static final String cacheDir = sdkDir + File.separatorChar + "/.cache";

    /**
     * 存储是否被挂载
     * */
    public static boolean isStorageMounted() {
        boolean result = false;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }

    /**
     * @return Returns the version code value of an application.
     */
    public static int getAppVersionCode(String appPkg, Context ctx) {
        int appVersionCode = 0;
        try {
            // 获取软件版本号
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    appPkg, 0);
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.w("getAppVersionCode", e);
        }
        return appVersionCode;
    }

    public final static String getAppVersionName(String pkgName, Context ctx) {
        String vn = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            vn = packageInfo.versionName;
        } catch (Exception e) {
            Log.w("Utility", e);
        }
        return vn;
    }
}
