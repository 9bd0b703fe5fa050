/*
 * On the main thread, finishes the platform's activity and then kills this app's process when the
 * bar asks to exit.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

final class ExitRunnable implements Runnable {
    private GameBarCallback callback;

    ExitRunnable(GameBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.outer.activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
