/*
 * Declares the game SDK entry points: init with an app id and key, two login styles with different
 * callback types, logout, online payment from an order bundle, and role info submission.
 */
package com.meizu.gamesdk.online.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.callback.BundleCallback;
import com.meizu.gamesdk.callback.StringCallback;

public interface SdkPlatform {
    void loginWithListener(Activity activity, StringCallback cb);

    void login(Activity activity, AuthCallback cb);

    void logout(Context ctx, AuthCallback cb);

    void init(Context ctx, String appId, String appKey);

    void payOnline(Activity activity, Bundle orderInfo, BundleCallback cb);
    
    void submitRoleInfo(Activity activity,Bundle roleInfo);
}
