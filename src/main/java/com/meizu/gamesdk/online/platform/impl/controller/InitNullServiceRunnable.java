/*
 * Logs on the main thread that no auth service was available when sending init.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.util.Log;

final class InitNullServiceRunnable implements Runnable {
    private InitTask task;

    InitNullServiceRunnable(InitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Log.e("InitController", "service exception");
    }
}
