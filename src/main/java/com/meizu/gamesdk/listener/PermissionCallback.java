/*
 * Two-method callback that reports whether a permission request was granted or denied.
 */
package com.meizu.gamesdk.listener;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
