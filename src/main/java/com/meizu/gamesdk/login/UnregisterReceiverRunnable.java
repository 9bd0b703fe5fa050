package com.meizu.gamesdk.login;

import android.util.Log;

/**
 * Unregisters the checker's receiver; failures such as a second unregister are only logged.
 */
final class UnregisterReceiverRunnable implements Runnable {
    private UpdateChecker task;

    UnregisterReceiverRunnable(UpdateChecker task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.activity.unregisterReceiver(task.receiver);
        } catch (Exception e) {
            Log.w("AI", e);
        }
    }
}
