package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Same behaviour as ProgressCancelListener; a second dialog uses it to cancel with flag false.
 */
final class ProgressCancelListenerAlt implements DialogInterface.OnCancelListener {

    private DownloadController controller;

    ProgressCancelListenerAlt(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DownloadController.cancelDownload(controller, false);
    }

}
