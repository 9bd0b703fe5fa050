/*
 * Captures the activity's screen on the main thread, then sets the captured flag under the shared
 * lock and wakes the waiting binder thread.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import com.meizu.gamesdk.util.ScreenCapture;

final class BindNotifyRunnable implements Runnable {
    private GameBarPlatformImpl outer;

    BindNotifyRunnable(GameBarPlatformImpl impl) {
        this.outer = impl;
    }

    @Override
    public final void run() {
        ScreenCapture.captureScreen(outer.activity);
        synchronized (outer.lock) {
            outer.captured = true;
            outer.lock.notify();
        }
    }
}
