/*
 * Drives a login request against an auth service and reports its outcome to an AuthCallback,
 * keeping the AuthInfo in SessionManager in step. These overrides of BaseController build the
 * request bundle (bindWith, createExtras) and handle the outcomes (onResult, onError,
 * onBindFailed). Each reported outcome first stores either the new AuthInfo or null in
 * SessionManager and then calls onAuthResult, so a failure never leaves an earlier login in the
 * session. A response asking for a retry starts a new bind with mode 1 instead of being reported.
 */
package com.meizu.gamesdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.model.PayTypeChecker;
import com.meizu.gamesdk.util.SessionManager;
import com.meizu.gamesdk.util.StorageUtils;

public final class LoginController extends BaseController {
    /**
     * Required: the constructor throws IllegalArgumentException on null, so the handlers below
     * call it without checks.
     */
    private AuthCallback listener;

    public LoginController(Activity activity, AuthCallback callback,
                           GameCredentials credentials) {
        super(activity, credentials);
        listener = callback;
        if (listener == null) throw new IllegalArgumentException("MzLoginListener cant be null!");
    }

    @Override
    protected final void onResult(Bundle bundle) {
        // Success needs all three of accountName, accountUid and authToken. A bundle with only
        // some of them falls through to the retry check or to the 101 error.
        if (bundle.containsKey("accountName") && bundle.containsKey("accountUid")
                && bundle.containsKey("authToken")) {
            String accountName = bundle.getString("accountName");
            String accountUid = bundle.getString("accountUid");
            String authToken = bundle.getString("authToken");
            AuthInfo authInfo = new AuthInfo(accountName, accountUid, authToken);
            // In the inherited bindMode 5, the login is refused when the checked service package's
            // version code is below 4005000. The session is then cleared and code 102 is reported
            // with no AuthInfo.
            if (bindMode == 5
                    && StorageUtils.getAppVersionCode("com.meizu.gamecenter.service",
                    activity) < 4005000) {
                SessionManager.getInstance().setAuthInfo(null);
                listener.onAuthResult(102, null, "Acme游戏框架版本过低");
            } else {
                SessionManager.getInstance().setAuthInfo(authInfo);
                listener.onAuthResult(0, authInfo, null);
            }
        } else if (bundle.containsKey("retry")) {
            bind(1);
        } else {
            // Any other bundle clears the session and reports code 101.
            SessionManager.getInstance().setAuthInfo(null);
            this.listener.onAuthResult(101, null, "未知异常");
        }
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        Log.e("LoginController", "service error : " + errorMsg + " , " + errorCode);
        SessionManager.getInstance().setAuthInfo(null);
        this.listener.onAuthResult(PayTypeChecker.checkPayType(errorCode), null, errorMsg);
    }

    @Override
    protected final void onBindFailed() {
        Log.e("LoginController", "service exception");
        SessionManager.getInstance().setAuthInfo(null);
        this.listener.onAuthResult(100, null, "游戏服务发生异常");
    }

    @Override
    protected final void bindWith(IAuthService service, IAccountAuthResponse callback) throws RemoteException {
        Bundle extras = new Bundle();
        if (bindMode == 5) {
            extras.putBoolean("is_pay_game", true);
        }
        String packageName = activity.getPackageName();
        extras.putString("packageName", packageName);
        extras.putString("appid", config.getAppId());
        extras.putString("appkey", config.getAppKey());
        extras.putString("vc", String.valueOf(StorageUtils.getAppVersionCode(packageName, activity)));
        extras.putString("vn", String.valueOf(StorageUtils.getAppVersionName(packageName, activity)));

        extras.putString("update_path", UpdateConfig.updatePath);
        extras.putInt("login_request_type", bindMode);
        putSystemUiFlags(extras);
        service.request(extras, callback);
    }

    @Override
    protected final Bundle createExtras() {
        Bundle extras = new Bundle();
        extras.putInt("transaction_type", 10001);
        if (bindMode == 5) {
            extras.putBoolean("is_pay_game", true);
        }
        String packageName = activity.getPackageName();
        extras.putString("packageName", packageName);
        extras.putString("appid", config.getAppId());
        extras.putString("appkey", config.getAppKey());
        extras.putString("vc", String.valueOf(StorageUtils.getAppVersionCode(packageName, activity)));
        extras.putString("vn", String.valueOf(StorageUtils.getAppVersionName(packageName, activity)));

        extras.putString("update_path", UpdateConfig.updatePath);
        extras.putInt("login_request_type", bindMode);
        return extras;
    }
}
