/*
 * Gives static entry points that forward to one shared SdkPlatform. init creates the
 * SdkPlatformAdapter the first time and passes its arguments to it on every call. Until init has
 * run, the other calls do nothing and never invoke their callbacks. login only forwards on the
 * main thread; from any other thread it reports failure through LoginFailureNotifier instead.
 */
package com.meizu.gamesdk.online.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.callback.StringCallback;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.platform.SdkPlatform;
import com.meizu.gamesdk.online.platform.impl.SdkPlatformAdapter;
import com.meizu.gamesdk.util.ThreadUtils;

public class SdkFacade {

    /**
     * Shared by all calls and null until the first init.
     */
    protected static SdkPlatform delegate;

    public static final void init(final Context context, String appId, String appKey) {

        Log.i("MzGameSDK", "call initInterface");
        if (delegate == null) {
            delegate = new SdkPlatformAdapter();
        }
        delegate.init(context,appId,appKey);
    }

    public static final void login(final Activity activity, final AuthCallback callback) {

        Log.i("MzGameSDK", "call loginInterface");
        // Compares thread ids to find out whether the caller is on the main looper's thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            ThreadUtils.runOnMainThread(new LoginFailureNotifier(activity, callback));
        } else {
            if (delegate != null) {
                delegate.login(activity, callback);
            }
        }
    }

    public static final void pay(final Activity activity, Bundle params, final BundleCallback callback) {

        Log.i("MzGameSDK", "call payInterface");
        if (delegate != null) {
            delegate.payOnline(activity, params, callback);
        }
    }

    public static final void logout(final Context context, final AuthCallback callback) {

        Log.i("MzGameSDK", "call logoutInterface");
        if (delegate != null) {
            delegate.logout(context, callback);
        }
    }

    /**
     * Forwards to the delegate's loginWithListener with the given callback.
     */
    public static final void exitSdk(final Activity activity, final StringCallback callback) {
        Log.i("MzGameSDK", "call exitSDKInterface");
        if (delegate != null) {
            delegate.loginWithListener(activity, callback);
        }
    }

    public static final void submitRoleInfo(final Activity activity, final Bundle gameRoleInfo) throws ParamsException {

        Log.i("MzGameSDK", "call submitRoleInfo");
        // Validation runs before the delegate check, so bad input throws even before init. roleId
        // and roleName must be non-null and non-empty.
        if (gameRoleInfo == null) {
            throw new ParamsException("gameRoleInfo can't be null");
        }
        final String roleId = gameRoleInfo.getString("roleId");
        if (TextUtils.isEmpty(roleId)) {
            throw new ParamsException("roleId can't be null or empty string! Please setRoleId before submitRoleInfo.");
        }
        final String roleName = gameRoleInfo.getString("roleName");
        if (TextUtils.isEmpty(roleName)) {
            throw new ParamsException("roleName can't be null or empty string! Please setRoleName before submitRoleInfo.");
        }
        if (delegate != null) {
            delegate.submitRoleInfo(activity, gameRoleInfo);
        }
    }
}
