/*
 * Sends a show request to the bound game bar service on the worker thread, carrying this app's
 * package name and the gravity captured when show() was called.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamebar.IGameBarService;

final class GravityRunnable implements Runnable {
    private GameBarPlatformImpl outer;
    private int gravity;

    GravityRunnable(GameBarPlatformImpl impl,int gravity) {
        this.outer = impl;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        IGameBarService service = outer.serviceHelper.getService();
        // Skips when the service is not bound or destroy() cleared the activity; any exception
        // here is logged, not only remote ones.
        if (service != null) {
            try {
                Activity activity = outer.activity;
                if (activity == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("packageName", activity.getApplication().getPackageName());
                b.putInt("gamebar_gravity",gravity);
                service.show(b);
            } catch (Exception e) {
                Log.w("GameBarPlatformImpl", e);
            }
        }

    }
}
