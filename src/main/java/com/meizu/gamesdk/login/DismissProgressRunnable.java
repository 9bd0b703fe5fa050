package com.meizu.gamesdk.login;

/**
 * Dismisses the checker's dialog if one was shown; without a dialog it does nothing.
 */
final class DismissProgressRunnable implements Runnable {
    private UpdateChecker task;

    DismissProgressRunnable(UpdateChecker task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.dialog != null) {
            task.dialog.dismiss();
        }
    }
}
