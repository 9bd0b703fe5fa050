/*
 * Shows the holder's already built dialog, so showing it can be queued as a Runnable.
 */
package com.meizu.gamesdk.login;

final class ShowDialogRunnable implements Runnable {
    private DownloadController.DialogHolder holder;

    ShowDialogRunnable(DownloadController.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.dialog.show();
    }
}
