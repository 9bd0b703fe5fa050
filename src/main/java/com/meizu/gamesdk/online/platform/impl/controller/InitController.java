package com.meizu.gamesdk.online.platform.impl.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;
import com.meizu.gamesdk.login.service.ServiceConnection.BinderConverter;
import com.meizu.gamesdk.model.GameCredentials;

/**
 * Holds what a one-off init call needs: a context, the credentials and a connection to the auth
 * service.
 */
public final class InitController {

    Context context;
    GameCredentials gameInfo;
    ServiceConnection<IAuthService> serviceHelper;

    public InitController(Context context, GameCredentials gameInfo) {
        this.context = context;
        this.gameInfo = gameInfo;
        BinderConverter converter = new InitServiceFactory();
        // Binds the auth service by action and package, passing the application package name.
        serviceHelper =
        new ServiceConnection<IAuthService>(context, converter, "com.meizu.account.auth.service",
                                 "com.meizu.gamecenter.service", context.getApplicationContext().getPackageName());

    }

    /**
     * Returns 0 if the package is not installed or the lookup fails.
     */
    static int getVersionCode(String pkg, Context context) {
        int v = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            v = packageInfo.versionCode;
        } catch (Exception e) {
            Log.w("InitController", e);
        }
        return v;
    }

    /**
     * Returns an empty string if the lookup fails. versionName itself may also be null.
     */
    static String getVersionName(String pkg, Context context) {
        String v = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            v = packageInfo.versionName;
        } catch (Exception e) {
            Log.w("InitController", e);
        }
        return v;
    }

}
