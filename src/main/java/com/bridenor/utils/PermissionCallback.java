package com.bridenor.utils;

import android.content.Context;

/**
 * What PermissionHelper asks for and whom it tells; getAppId is the request code.
 */
public interface PermissionCallback {
    /**
     * Must be between 0 and 65535, the range Activity.requestPermissions accepts.
     */
    int getAppId();

    String[] getPermissions();

    void onPermissionsGranted(Context context);

    void onPermissionsDenied(Context context);
}
