/*
 * Sends the game's init request to the auth service off the main thread, then releases the service
 * connection on the main thread whether or not the send worked. Failures only produce log lines
 * posted to the main thread; nothing reaches the game.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.util.StorageUtils;
import com.meizu.gamesdk.util.ThreadUtils;

final class InitTask extends AsyncTask<Void, Void, Void> {

    final InitController controller;

    InitTask(InitController controller) {
        this.controller = controller;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return sendInitInfo();
    }


    @Override
    protected final void onPostExecute(Void result) {
        // Runs after every doInBackground, so the connection is released even when the service was
        // null or threw.
        controller.serviceHelper.release();
    }

    private Void sendInitInfo() {
        IAuthService service = controller.serviceHelper.getService();
        if (service != null) {
            try {
                Bundle bundle = new Bundle();
                String appid = controller.gameInfo.getAppId();
                String appkey = controller.gameInfo.getAppKey();
                // Version code and name are those of the game itself, read by its own package
                // name.
                int vc = StorageUtils.getAppVersionCode(controller.context.getPackageName(), controller.context);
                String vn = StorageUtils.getAppVersionName(controller.context.getPackageName(), controller.context);
                bundle.putString("appid", appid);
                bundle.putString("appkey", appkey);
                bundle.putString("packageName", controller.context.getPackageName());
                bundle.putInt("vc", vc);
                bundle.putString("vn", vn);
                bundle.putInt("key_sdk_version", 1);
                // No response callback is passed, so the result of init is not observed.
                service.init(bundle, null);
            } catch (RemoteException e) {
                Log.w("InitController", e);
                ThreadUtils.runOnMainThread(new InitExceptionRunnable(this));
            }
        } else {
            ThreadUtils.runOnMainThread(new InitNullServiceRunnable(this));
        }

        return null;
    }
}
