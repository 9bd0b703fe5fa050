package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * On dialog cancel, reports the current path as changed, then cancels with flag true.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    private DownloadController controller;

    DownloadCancelListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DownloadController.onPathChanged(controller, controller.getPath());
        // Cancel runs last so the path notification sees the state before cancelling.
        DownloadController.cancelDownload(controller, true);
    }

}
