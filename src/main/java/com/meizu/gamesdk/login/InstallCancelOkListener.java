package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * OK button of the install-cancelled dialog: unregisters the network receiver, then dismisses the
 * dialog.
 */
final class InstallCancelOkListener implements DialogInterface.OnClickListener {

    private InstallCancelDialogRunnable owner;

    InstallCancelOkListener(InstallCancelDialogRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpdateChecker.unregisterReceiver(owner.checker);
        UpdateChecker.dismissDialog(owner.checker);
    }
}
