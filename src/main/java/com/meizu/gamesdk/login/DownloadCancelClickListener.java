package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Button twin of DownloadCancelListener: reapplies the path, reports it, then cancels with flag
 * true.
 */
final class DownloadCancelClickListener implements DialogInterface.OnClickListener {

    private DownloadController controller;

    DownloadCancelClickListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.setPath(controller.getPath());
        DownloadController.onPathChanged(controller, controller.getPath());
        DownloadController.cancelDownload(controller, true);
    }

}
