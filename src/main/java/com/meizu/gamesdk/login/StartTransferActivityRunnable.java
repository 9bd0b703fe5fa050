package com.meizu.gamesdk.login;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the game center transfer activity so its service starts up; failures are only logged.
 */
final class StartTransferActivityRunnable implements Runnable {

    private BaseController controller;

    StartTransferActivityRunnable(BaseController c) {
        controller = c;
    }

    @Override
    public final void run() {
        try {
            ComponentName componentName = new ComponentName("com.meizu.gamecenter.service",
                    "com.meizu.account.login.TransferActivity");
            Intent localIntent = new Intent();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(componentName);
            controller.activity.startActivity(localIntent);
        } catch (Exception e) {
            Log.w("BaseController", e);
        }

    }
}
