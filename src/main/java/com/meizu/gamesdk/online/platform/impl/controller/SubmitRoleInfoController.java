/*
 * Submits the game's role info bundle as a request of type 3002, nested under its own key next to
 * the package name. A service error retries through the direct submitter with the same bundle,
 * while a success or a failed bind is only logged, so after a failed bind the role info is not
 * sent.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.BaseController;
import com.meizu.gamesdk.online.common.roleinfo.RoleInfoSubmitter;
import com.meizu.gamesdk.model.GameCredentials;

/**
 * Sends role info through the auth service. On error it falls back to RoleInfoSubmitter.
 */
public class SubmitRoleInfoController extends BaseController {

    private static final String TAG = SubmitRoleInfoController.class.getSimpleName();
    private Bundle roleInfo;

    public SubmitRoleInfoController(Activity activity, Bundle roleInfo,
                                    GameCredentials gameInfo) {
        super(activity, gameInfo);
        this.roleInfo = roleInfo;
    }

    @Override
    protected final void onResult(Bundle result) {
        // Success is not reported back to the game.
        Log.e(TAG, "onServiceResult");
    }

    @Override
    protected final void onError(int errorCode, String errorMsg) {
        Log.e(TAG, "service error : " + errorMsg + " , " + errorCode);
        RoleInfoSubmitter.submitRoleInfo(activity.getApplicationContext(), roleInfo);
    }

    @Override
    protected final void onBindFailed() {
        Log.e(TAG, "service exception");
    }

    @Override
    protected final void bindWith(IAuthService service, IAccountAuthResponse callback)
            throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", activity.getPackageName());
        bundle.putInt("type", 3002);
        // The role info goes in nested rather than flattened, so its keys stay apart from the
        // request's own.
        bundle.putBundle("key_bundle_submit_role_info", roleInfo);
        service.sendRequest(bundle, callback);
    }
}
