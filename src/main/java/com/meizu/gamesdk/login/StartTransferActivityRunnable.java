/*
 * Launches the game center's transfer activity for the broadcast-wait path of
 * BaseController.bindService, which runs this on the UI thread after registering
 * ControllerReceiver.
 */
package com.meizu.gamesdk.login;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

final class StartTransferActivityRunnable implements Runnable {

    private BaseController controller;

    StartTransferActivityRunnable(BaseController c) {
        controller = c;
    }

    @Override
    public final void run() {
        // Unlike the launch in bind, this intent carries no extras. A failed start is only logged,
        // which leaves ControllerReceiver registered and no bind started.
        try {
            ComponentName componentName = new ComponentName("com.meizu.gamecenter.service",
                    "com.meizu.account.login.TransferActivity");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            controller.activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("BaseController", e);
        }

    }
}
