package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Duplicate of DismissClickListener, used by a second dialog button.
 */
final class DismissClickListenerAlt implements DialogInterface.OnClickListener {

    private DownloadController controller;

    DismissClickListenerAlt(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadController.cancelDownload(controller, false);
    }

}
