/*
 * Registers the platform's binder callback with the game bar service for this package, on the
 * worker thread, so the bar can send events and capture requests.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.gamebar.IGameBarService;

final class RegisterCallbackRunnable implements Runnable {
    private GameBarPlatformImpl outer;

    RegisterCallbackRunnable(GameBarPlatformImpl impl) {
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
                // Records the registration time, which SetAccountInfoRunnable later sends as the
                // resume time.
                outer.resumeTime = System.currentTimeMillis();
                Bundle b = new Bundle();
                b.putString("packageName", activity.getApplication().getPackageName());
                service.registerCallback(b, outer.callback);
            } catch (RemoteException e) {
            }
        }

    }
}
