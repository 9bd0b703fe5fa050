/*
 * Logs in through the auth service and reports each outcome to a StringCallback as a code and
 * message: a service result, a service error, or code 100 when binding fails. bindWith sends the
 * login request, and createExtras builds a transaction bundle of type 10004 with the same app
 * identity.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.callback.StringCallback;
import com.meizu.gamesdk.login.BaseController;
import com.meizu.gamesdk.model.GameCredentials;

final class LoginController extends BaseController {

    private StringCallback listener;

    LoginController(Activity activity, StringCallback listener, GameCredentials gameInfo) {
        super(activity, gameInfo);
        this.listener = listener;
        // Rejects a null listener at construction, since every result path calls it.
        if (this.listener == null) {
            throw new IllegalArgumentException("MzLoginListener cant be null!");
        }
    }

    @Override
    protected final void onResult(Bundle result) {
        Log.e("LoginController", "onServiceResult");
        // A result without code or msg reports 0 and null.
        listener.onStringResult(result.getInt("code"), result.getString("msg"));
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        Log.e("LoginController", "service error : " + errorMsg + " , " + errorCode);
        listener.onStringResult(errorCode, errorMsg);
    }

    @Override
    protected final void onBindFailed() {
        Log.e("LoginController", "service exception");
        listener.onStringResult(100, "游戏服务发生异常");
    }

    @Override
    protected final void bindWith(IAuthService service, IAccountAuthResponse callback)
            throws RemoteException {
        // The request identifies the game by its package name plus the app id and key from the
        // credentials passed at construction.
        String packageName = activity.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("appid", config.getAppId());
        bundle.putString("appkey", config.getAppKey());
        putSystemUiFlags(bundle);
        service.login(bundle, callback);
    }

    @Override
    protected final Bundle createExtras() {
        String packageName = activity.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putInt("transaction_type", 10004);
        bundle.putString("packageName", packageName);
        bundle.putString("appid", config.getAppId());
        bundle.putString("appkey", config.getAppKey());
        return bundle;
    }
}
