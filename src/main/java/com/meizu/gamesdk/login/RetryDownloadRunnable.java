/*
 * Worker-thread body for DownloadClickListener: it sets the listener's url on the controller
 * first, so getPath() is read only after that update.
 */
package com.meizu.gamesdk.login;

final class RetryDownloadRunnable implements Runnable {

    private DownloadClickListener holder;

    RetryDownloadRunnable(DownloadClickListener listener) {
        holder = listener;
    }

    @Override
    public final void run() {
        DownloadController.setUrl(holder.controller, holder.url);
        DownloadController.startInstall(holder.controller, holder.controller.getPath());
    }

}
