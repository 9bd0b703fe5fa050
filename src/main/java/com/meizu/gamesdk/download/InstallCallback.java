/*
 * Receives the outcome of the install-permission request made by ApkInstaller.install. A grant
 * opens the saved APK for installation. A denial shows a long toast asking the user to allow
 * unknown-app installs in settings, unless the activity is gone or finishing.
 */
package com.meizu.gamesdk.download;

import android.app.Activity;
import android.widget.Toast;

import com.meizu.gamesdk.listener.PermissionCallback;

final class InstallCallback implements PermissionCallback {

    private Activity activity;
    private String filePath;

    InstallCallback(Activity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onGranted() {
        ApkInstaller.openApkFile(activity, filePath);
    }

    @Override
    public void onDenied() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "请到设置中授权安装未知应用权限，以便安装使用Acme游戏框架。", Toast.LENGTH_LONG).show();
    }
}
