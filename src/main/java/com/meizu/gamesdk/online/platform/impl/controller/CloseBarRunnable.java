/*
 * Asks the bound game bar service, from the platform's worker thread, to close the bar for this
 * app's package name.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.gamebar.IGameBarService;

final class CloseBarRunnable implements Runnable {
    private GameBarPlatformImpl outer;

    CloseBarRunnable(GameBarPlatformImpl impl) {
        this.outer = impl;
    }

    @Override
    public final void run() {
        IGameBarService service = outer.serviceHelper.getService();
        // Does nothing when the service is not bound yet or destroy() has already cleared the
        // activity; remote exceptions are dropped.
        if (service != null) {
            try {
                Activity activity = outer.activity;
                if (activity == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("packageName", activity.getApplication().getPackageName());
                service.close(b);
            } catch (RemoteException e) {
            }
        }

    }
}
