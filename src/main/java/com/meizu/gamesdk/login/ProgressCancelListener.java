package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Cancel listener of the progress dialog and the install prompt; cancelling with the back key stops
 * the download with flag false.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private DownloadController controller;

    ProgressCancelListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DownloadController.cancelDownload(controller, false);
    }

}
