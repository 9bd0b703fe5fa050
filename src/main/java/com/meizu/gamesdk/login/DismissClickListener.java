/*
 * Dialog button listener that stops the controller's download through cancelDownload with the flag
 * false, the same call ProgressCancelListener makes.
 */
package com.meizu.gamesdk.login;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private DownloadController controller;

    DismissClickListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadController.cancelDownload(controller, false);
    }

}
