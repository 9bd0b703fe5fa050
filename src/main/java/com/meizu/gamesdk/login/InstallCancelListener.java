package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Cancel path for the install-cancelled dialog: cancels the install, then dismisses the dialog.
 */
final class InstallCancelListener implements DialogInterface.OnCancelListener {

    private InstallCancelDialogRunnable owner;

    InstallCancelListener(InstallCancelDialogRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpdateChecker.cancelInstall(owner.controller);
        UpdateChecker.dismissDialog(owner.controller);
    }

}
