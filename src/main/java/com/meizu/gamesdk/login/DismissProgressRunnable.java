/*
 * Dismisses the checker's current dialog when run. The null check makes it do nothing when no
 * dialog has been stored.
 */
package com.meizu.gamesdk.login;

final class DismissProgressRunnable implements Runnable {
    private UpdateChecker checker;

    DismissProgressRunnable(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        if (checker.dialog != null) {
            checker.dialog.dismiss();
        }
    }
}
