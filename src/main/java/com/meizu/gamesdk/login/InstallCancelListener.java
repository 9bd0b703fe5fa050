package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Cancel path for the install-cancelled dialog: unregisters the network receiver, then dismisses
 * the dialog.
 */
final class InstallCancelListener implements DialogInterface.OnCancelListener {

    private InstallCancelDialogRunnable owner;

    InstallCancelListener(InstallCancelDialogRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpdateChecker.unregisterReceiver(owner.checker);
        UpdateChecker.dismissDialog(owner.checker);
    }

}
