/*
 * Shows a caller-supplied message as a toast through the holder's controller, the general form of
 * the fixed-message toast runnables.
 */
package com.meizu.gamesdk.login;

final class ToastMessageRunnable implements Runnable {

    private DownloadController.DialogHolder holder;

    private String message;

    ToastMessageRunnable(DownloadController.DialogHolder holder, String str) {
        this.holder = holder;
        message = str;
    }

    @Override
    public final void run() {
        DownloadController.showToast(holder.controller, message);
    }
}
