/*
 * Unregisters the checker's receiver from its activity. Any exception, such as the one for a
 * receiver that is not registered, is logged rather than thrown.
 */
package com.meizu.gamesdk.login;

import android.util.Log;

final class UnregisterReceiverRunnable implements Runnable {
    private UpdateChecker checker;

    UnregisterReceiverRunnable(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        try {
            checker.activity.unregisterReceiver(checker.receiver);
        } catch (Exception e) {
            Log.w("AI", e);
        }
    }
}
