package com.meizu.gamesdk.login;

import com.meizu.gamesdk.download.ApkInstaller;

/**
 * Starts installing the package at the checker's path from the checker's activity.
 */
final class ShowDialogTaskRunnable implements Runnable {
    private UpdateChecker task;

    ShowDialogTaskRunnable(UpdateChecker task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ApkInstaller.install(task.activity, task.path);
    }
}
