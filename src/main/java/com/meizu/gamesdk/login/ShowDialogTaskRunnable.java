/*
 * Runs ApkInstaller.install with the checker's activity and path, so the install step can be
 * queued as a Runnable.
 */
package com.meizu.gamesdk.login;

import com.meizu.gamesdk.download.ApkInstaller;

final class ShowDialogTaskRunnable implements Runnable {
    private UpdateChecker checker;

    ShowDialogTaskRunnable(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        ApkInstaller.install(checker.activity, checker.path);
    }
}
