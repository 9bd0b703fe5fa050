/*
 * Forwards a cancel of the upgrade AlertDialog to the owning UpgradeDialog's listener. The
 * listener is read at cancel time, so one set later still applies.
 */
package com.meizu.gamesdk.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private UpgradeDialog dialog;

    CancelListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
