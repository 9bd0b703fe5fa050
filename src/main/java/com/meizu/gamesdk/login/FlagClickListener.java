/*
 * Dialog button listener that cancels the controller's download with a flag fixed at construction,
 * so one class serves both the true and false cancel calls.
 */
package com.meizu.gamesdk.login;

import android.content.DialogInterface;

final class FlagClickListener implements DialogInterface.OnClickListener {

    private DownloadController controller;

    private boolean flag;

    FlagClickListener(DownloadController controller, boolean flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadController.cancelDownload(controller, flag);
    }

}
