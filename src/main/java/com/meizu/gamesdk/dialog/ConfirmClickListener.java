/*
 * Forwards a click on the upgrade dialog's positive button to the owning UpgradeDialog's listener,
 * and does nothing when no listener has been set.
 */
package com.meizu.gamesdk.dialog;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private UpgradeDialog dialog;

    ConfirmClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
