/*
 * Checks which of the callback's permissions are still missing and asks the activity for them
 * under the callback's request code. The matching result is then routed back to
 * onPermissionsGranted or onPermissionsDenied. The host activity must forward its
 * onRequestPermissionsResult here for that second half to run.
 */
package com.bridenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the callback's missing runtime permissions and always answers granted or denied.
 */
public class PermissionHelper {
    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions(Context context) {
        List<String> missing = new ArrayList<String>();
        // Before Android 6.0 permissions are granted at install, so the list stays empty and the
        // callback fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : callback.getPermissions()) {
                if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(context);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), callback.getAppId());
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != callback.getAppId()) {
            return;
        }
        // Starts false for an empty result array, which the system delivers when the request is
        // interrupted. A result of {GRANTED, DENIED} also ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionsGranted(activity);
        } else {
            callback.onPermissionsDenied(activity);
        }
    }
}
