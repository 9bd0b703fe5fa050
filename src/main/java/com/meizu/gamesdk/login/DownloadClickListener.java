package com.meizu.gamesdk.login;

import android.content.DialogInterface;

/**
 * Download button listener; its controller and url fields are read by RetryDownloadRunnable.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {

    final DownloadController controller;

    final String url;

    DownloadClickListener(DownloadController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When not ready, installs on the UI thread with a progress dialog; otherwise the retry
        // work goes to a new thread.
        if (!DownloadController.isReady()) {
            DownloadController.showProgress(this.controller, true);
            DownloadController.startInstall(this.controller, this.controller.getPath());
        } else {
            // Runs off the main thread so setting the URL and starting the install do not block the
            // UI.
            new Thread(new RetryDownloadRunnable(this)).start();
        }
    }

}
