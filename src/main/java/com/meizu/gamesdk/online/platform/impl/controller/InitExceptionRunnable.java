/*
 * Logs on the main thread that the init call to the auth service threw a remote exception.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.util.Log;

final class InitExceptionRunnable implements Runnable {
    private InitTask task;

    InitExceptionRunnable(InitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Log.e("InitController", "service exception");
    }
}
