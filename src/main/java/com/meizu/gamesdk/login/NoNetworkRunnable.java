/*
 * Runnable that shows the fixed no-network toast through the holder's controller.
 */
package com.meizu.gamesdk.login;

final class NoNetworkRunnable implements Runnable {
    private DownloadController.DialogHolder holder;

    NoNetworkRunnable(DownloadController.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DownloadController.showToast(holder.controller, "当前无可用网络");
    }

}
