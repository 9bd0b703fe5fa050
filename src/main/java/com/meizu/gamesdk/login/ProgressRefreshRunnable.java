/*
 * Starts the installer's download of controller.path for the controller's activity. waitForNetwork
 * is fixed when the runnable is built and passed through unchanged.
 */
package com.meizu.gamesdk.login;

final class ProgressRefreshRunnable implements Runnable {

    private DownloadController controller;

    private boolean waitForNetwork;

    ProgressRefreshRunnable(DownloadController controller, boolean waitForNetwork) {
        this.controller = controller;
        this.waitForNetwork = waitForNetwork;
    }

    @Override
    public final void run() {
        controller.installer.download(controller.activity, controller.path, waitForNetwork);
    }
}
