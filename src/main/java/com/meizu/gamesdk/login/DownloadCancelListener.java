package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * On dialog cancel, reapplies the current path, reports it as changed, then cancels with flag
 * true.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    private DownloadController controller;

    DownloadCancelListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        controller.setPath(controller.getPath());
        DownloadController.onPathChanged(controller, controller.getPath());
        // Cancel runs last so the path notification sees the state before cancelling.
        DownloadController.cancelDownload(controller, true);
    }

}
