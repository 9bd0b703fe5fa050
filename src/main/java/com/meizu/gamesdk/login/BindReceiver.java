/*
 * Broadcast receiver held by UpdateChecker. A broadcast that arrives with no network is ignored,
 * so the receiver stays registered; with a network it starts the download, installs or reports
 * failure, unregisters the checker's receiver and dismisses the dialog.
 */
package com.meizu.gamesdk.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BindReceiver extends BroadcastReceiver {

    private UpdateChecker checker;

    BindReceiver(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (DownloadController.isNetworkAvailable(checker.activity)) {
            UpdateChecker.startDownload(checker);
            UpdateChecker.installOrShowFailure(checker);
            UpdateChecker.unregisterReceiver(checker);
            UpdateChecker.dismissDialog(checker);
        }
    }
}
