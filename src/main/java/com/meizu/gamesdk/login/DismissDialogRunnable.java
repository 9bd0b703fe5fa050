/*
 * Dismisses the dialog stored in a DownloadController.DialogHolder, so the dismissal can be queued
 * as a Runnable.
 */
package com.meizu.gamesdk.login;

final class DismissDialogRunnable implements Runnable {
    private DownloadController.DialogHolder holder;

    DismissDialogRunnable(DownloadController.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.dialog.dismiss();
    }
}
