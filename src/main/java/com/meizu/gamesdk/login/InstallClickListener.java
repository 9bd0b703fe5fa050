/*
 * Button listener that opens the APK at the stored url once DownloadController reports ready;
 * otherwise it shows progress with the flag false.
 */
package com.meizu.gamesdk.login;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {

    private DownloadController controller;

    private String url;

    InstallClickListener(DownloadController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DownloadController.isReady()) {
            DownloadController.openApk(this.controller, url);
        } else {
            DownloadController.showProgress(this.controller, false);
        }
    }

}
