package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Button twin of DownloadCancelListener: reports the path, then cancels with flag true.
 */
final class DownloadCancelClickListener implements DialogInterface.OnClickListener {

    private DownloadController controller;

    DownloadCancelClickListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadController.onPathChanged(controller, controller.getPath());
        DownloadController.cancelDownload(controller, true);
    }

}
