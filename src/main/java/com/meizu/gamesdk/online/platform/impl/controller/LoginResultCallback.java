/*
 * Handles the login confirm dialog: on confirm it binds the auth-service login with the stored
 * credentials, on cancel it reports code 2 to the AuthCallback. In both cases, if an update is
 * available, it also submits null role info.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;

import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.login.ConfirmDialog;
import com.meizu.gamesdk.login.UpdateChecker;
import com.meizu.gamesdk.online.common.roleinfo.RoleInfoSubmitter;

final class LoginResultCallback implements ConfirmDialog.Listener {
    private GameSdkManager outer;

    LoginResultCallback(GameSdkManager outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirmResult(Activity activity, Object extra, boolean ok) {
        // The extra is the AuthCallback handed to the dialog in login().
        AuthCallback callback = (AuthCallback) extra;
        if (ok) {
            com.meizu.gamesdk.login.LoginController controller = new com.meizu.gamesdk.login.
                    LoginController(activity, callback, outer.gameInfo);
            controller.bind(1);
        } else {
            callback.onAuthResult(2, null, "用户取消");
        }
        boolean updateAvailable = UpdateChecker.isUpdateAvailable(activity.getApplicationContext());
        if (updateAvailable) {
            RoleInfoSubmitter.submitRoleInfo(activity.getApplicationContext(), null);
        }
    }
}
