/*
 * Implements the SDK entry points by forwarding each call, with the same arguments, to one
 * GameSdkManager created with the adapter. That manager keeps the credentials stored by init(), so
 * later calls must go through the same adapter instance to see them.
 */
package com.meizu.gamesdk.online.platform.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.callback.StringCallback;
import com.meizu.gamesdk.online.platform.SdkPlatform;
import com.meizu.gamesdk.online.platform.impl.controller.GameSdkManager;

public class SdkPlatformAdapter implements SdkPlatform {
    /**
     * Holds the credentials state; another adapter gets its own manager with no credentials
     * stored.
     */
    private GameSdkManager platform;

    public SdkPlatformAdapter() {
        platform = new GameSdkManager();
    }

    @Override
    public void init(Context ctx, String appId, String appKey) {
        platform.init(ctx, appId, appKey);
    }

    @Override
    public void login(Activity activity, AuthCallback cb) {
        platform.login(activity, cb);
    }

    @Override
    public void payOnline(Activity activity, Bundle orderInfo, BundleCallback cb) {
        platform.payOnline(activity, orderInfo, cb);
    }

    @Override
    public void logout(Context ctx, AuthCallback cb) {
        platform.logout(ctx, cb);
    }

    @Override
    public void loginWithListener(Activity activity, StringCallback cb) {
        platform.loginWithListener(activity, cb);
    }
    
    @Override
    public void submitRoleInfo(Activity activity,Bundle roleInfo) {
        platform.submitRoleInfo(activity, roleInfo);
    }

}
