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
        DownloadController controller = this.controller;
        // When not ready, installs on the UI thread with a progress dialog; otherwise the retry
        // work goes to a new thread.
        if (!DownloadController.isReady()) {
            DownloadController.showProgress(this.controller, true);
            String path = this.controller.getPath();
            this.controller.setPath(path);
            DownloadController.startInstall(this.controller, path);
        } else {
            // Runs off the main thread so setting the URL and path does not block the UI.
            new Thread(new RetryDownloadRunnable(this)).start();
        }
    }

}
