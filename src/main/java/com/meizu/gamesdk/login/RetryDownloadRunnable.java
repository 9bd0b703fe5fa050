package com.meizu.gamesdk.login;

/**
 * Background step for a repeated download click: sets the URL, then starts installing from the
 * controller's path.
 */
final class RetryDownloadRunnable implements Runnable {

    private DownloadClickListener holder;

    RetryDownloadRunnable(DownloadClickListener listener) {
        holder = listener;
    }

    @Override
    public final void run() {
        // The URL must be set before startInstall reads the controller state.
        DownloadController.setUrl(holder.controller, holder.url);

        String path = holder.controller.getPath();
        holder.controller.setPath(path);
        DownloadController.startInstall(holder.controller, path);
    }

}
