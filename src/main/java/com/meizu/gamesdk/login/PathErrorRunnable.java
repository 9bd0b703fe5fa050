/*
 * Runnable that shows the fixed path-error toast through the holder's controller, queued like the
 * other toast runnables.
 */
package com.meizu.gamesdk.login;

final class PathErrorRunnable implements Runnable {
    private DownloadController.DialogHolder holder;

    PathErrorRunnable(DownloadController.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DownloadController.showToast(holder.controller, "下载路径创建失败");
    }
}
