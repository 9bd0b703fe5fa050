/*
 * Backs the SDK entry points. init() stores the app credentials once, here and in the session
 * singleton, and may start a background init request; later calls with different credentials
 * throw. Login and payment first show a confirm dialog whose listener starts the service call,
 * while loginWithListener and newer role submission bind straight to the auth service. Several
 * methods branch on the installed game center service's version code, read at each call.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.download.ApkInstaller;
import com.meizu.gamesdk.login.ConfirmDialog;
import com.meizu.gamesdk.login.LogoutController;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.model.OrderInfo;
import com.meizu.gamesdk.online.common.roleinfo.RoleInfoSubmitter;
import com.meizu.gamesdk.util.DeviceUtils;
import com.meizu.gamesdk.util.SessionManager;
import com.meizu.gamesdk.util.StorageUtils;

import java.io.File;

public final class GameSdkManager {

    /**
     * Null until the first init(); later init() calls never replace it.
     */
    GameCredentials gameInfo;

    public final void init(Context context, String appId, String appKey) {
        // The cache directory is created only when external storage is mounted.
        if (StorageUtils.isStorageMounted()) {   //init create directory
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separatorChar + "meizu" + File.separatorChar + "game_sdk" + File.separatorChar +
                    ".cache";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // The session singleton shares these credentials with other code, such as the account info
        // sent to the game bar.
        if (gameInfo == null) {
            gameInfo = new GameCredentials(appId, appKey);
            SessionManager.getInstance().setCredentials(gameInfo);
            //init version 3.3.1
            int appVersion = StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", context);
            // The background init request goes out only when the service version code is at least
            // 3031000.
            if (appVersion >= 3031000) {
                InitController controller = new InitController(context, gameInfo);
                new InitTask(controller).execute();
            }
        } else {
            GameCredentials newGameInfo = new GameCredentials(appId, appKey);
            // A repeated init passes only when its credentials equal the stored ones; otherwise it
            // throws.
            if (!gameInfo.equals(newGameInfo)) {
                throw new IllegalArgumentException("game info cant change!");
            }
        }
    }

    public final void logout(Context ctx, AuthCallback callback) {
        // Before init nothing happens and the callback is not called. Once initialized, the remote
        // logout runs only on version 4002000 or newer, but a non-null callback gets code -1 with
        // the success message either way.
        if (gameInfo != null) {
            int appVersion = StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", ctx);
            if (appVersion >= 4002000) {
                LogoutController logoutController = new LogoutController(ctx);
                logoutController.logout();
            }
            if (callback != null) {
                callback.onAuthResult(-1, null, "登出成功");
            }
        }
    }

    public final void login(Activity activity, AuthCallback listener) {
        int appVersion = StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity);
        // Only version code 4001002 tries the bundled framework first; other versions, and that
        // one when no install was started, go to the confirm dialog whose listener binds the
        // login.
        if (appVersion != 4001002) {
            new ConfirmDialog<AuthCallback>(
                activity, listener, new LoginResultCallback(this)).show();
        } else {
            if (!installBundledFrameworkIfNeeded(activity, listener)) {
                new ConfirmDialog<AuthCallback>(
                    activity, listener, new LoginResultCallback(this)).show();
            }
        }
    }

    public final void payOnline(Activity activity, Bundle orderInfo, BundleCallback cb) {
        checkInitialized();

        OrderInfo info = OrderInfo.fromBundle(orderInfo);
        // Callback and order travel together as the dialog's extra, which PayResultCallback casts
        // back.
        Pair<BundleCallback, OrderInfo> pair = new Pair<BundleCallback, OrderInfo>(cb, info);
        new ConfirmDialog<Pair<BundleCallback, OrderInfo>>(
            activity, pair, new PayResultCallback(this)).show();
    }

    private void checkInitialized() {
        if (gameInfo == null) {
            throw new IllegalArgumentException("must call init() before call login()/payOnline()");
        }
    }

    public final void loginWithListener(Activity activity, com.meizu.gamesdk.callback.StringCallback cb) {
        checkInitialized();
        LoginController controller = new LoginController(activity, cb, gameInfo);
        controller.bind(3);
    }

    public final void submitRoleInfo(Activity activity, Bundle roleInfo) {
        int appVersion = StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity);
        // Version 4008000 or newer sends role info through the auth service and requires init();
        // older versions submit directly without that check.
        if (appVersion >= 4008000) {
            checkInitialized();
            SubmitRoleInfoController controller = new SubmitRoleInfoController(activity, roleInfo, gameInfo);
            controller.bind(6);
        } else {
            RoleInfoSubmitter.submitRoleInfo(activity.getApplicationContext(), roleInfo);
        }
    }

    /**
     * Returns true after telling the listener code 102 and starting the install of the bundled
     * framework APK; false means login should go on to the dialog.
     */
    private static boolean installBundledFrameworkIfNeeded(Activity activity, AuthCallback listener) {
        boolean result;
        String pre = null;
        //拷贝的文件存放的目录
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + activity.getPackageName() + "/InstallCache/";
        boolean isSdCardExist = DeviceUtils.isExternalStorageMounted();
        if (!isSdCardExist) {
            // Without external storage the copy target is under the app's internal files
            // directory.
            sdPath = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "//InstallCache/";
        }
        try {
            String sourceDir = activity.getApplicationInfo().sourceDir;
            pre = ConfirmDialog.getApkPath(sourceDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //从apk中拷贝文件到缓存目录
        if (!TextUtils.isEmpty(pre)) {
            File file = new File(pre);
            String p = sdPath + file.getName();
            //如果文件拷贝成功
            boolean copyResult = ConfirmDialog.copyFile(activity, pre, p);
            if (copyResult) {
                // installPath is set only if the copy succeeded. Otherwise there is nothing to
                // install and login goes on as without a bundled APK.
                ConfirmDialog.installPath = p;
            } else {
                pre = null;
            }
        }
        if (pre != null) {
            // The bundled version is the path text from index 20 up to the last four characters; a
            // 30-character path yields the characters at indexes 20 through 25.
            String apkVersion = pre.substring(20, pre.length() - 4);
            PackageInfo pi = null;
            try {
                pi = activity.getPackageManager().getPackageInfo("com.meizu.gamecenter.service", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String curVersion = null;
            if (pi != null) {
                curVersion = pi.versionName;
            }
            // If the installed service's package info can't be read, the install always starts;
            // otherwise it starts only when compareVersion rates the bundled version higher.
            if (curVersion != null) {
                if (ConfirmDialog.compareVersion(apkVersion, curVersion) > 0) {
                    result = true;
                    listener.onAuthResult(102, null, "魅族游戏框架版本过低");
                    ApkInstaller.install(activity, ConfirmDialog.installPath);
                } else {
                    result = false;
                }
            } else {
                result = true;
                listener.onAuthResult(102, null, "魅族游戏框架版本过低");
                ApkInstaller.install(activity, ConfirmDialog.installPath);
            }

        } else {
            // With no bundled APK to install, login goes on with the installed service.
            result = false;
        }
        return result;
    }

}
