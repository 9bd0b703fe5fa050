/*
 * Sends the current account to the game bar service on the worker thread, reading the access token
 * and app id from the session singleton.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.gamebar.IGameBarService;
import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.util.SessionManager;

final class SetAccountInfoRunnable implements Runnable {
    private GameBarPlatformImpl outer;

    SetAccountInfoRunnable(GameBarPlatformImpl impl) {
        this.outer = impl;
    }

    @Override
    public final void run() {
        IGameBarService service = outer.serviceHelper.getService();
        if (service != null) {
            try {
                Activity activity = outer.activity;
                if (activity == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("packageName", activity.getApplication().getPackageName());
                AuthInfo authInfo = SessionManager.getInstance().getAuthInfo();
                GameCredentials credentials = SessionManager.getInstance().getCredentials();
                // Account fields go in only when both token and app id are present; otherwise the
                // service still gets a bundle with just the package name, e.g. when no auth info
                // is stored yet.
                if (null != authInfo && !TextUtils.isEmpty(authInfo.getAccessToken()) &&
                        null != credentials && !TextUtils.isEmpty(credentials.getAppId())) {
                    // The access token is sent under the account uid key.
                    b.putString("accountUid", authInfo.getAccessToken());
                    b.putString("appid", credentials.getAppId());
                    // The resume time is the last registration time, or the platform's creation
                    // time if connect() never ran.
                    b.putLong("key_resume_time", outer.resumeTime);
                }
                service.setAccountInfo(b);
            } catch (RemoteException e) {
            }
        }

    }
}
