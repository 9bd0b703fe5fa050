/*
 * Copies the file at the given path into the controller's download directory in the background and
 * records the copy as ConfirmDialog.installPath. Back on the main thread, it cancels the download
 * when the result is not ready, then calls resetRunning.
 */
package com.meizu.gamesdk.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

final class DownloadPathTask extends AsyncTask<Object, Object, Object> {

    private DownloadController owner;

    private String path;

    DownloadPathTask(DownloadController controller, String originalPath) {
        owner = controller;
        path = originalPath;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String dir = DownloadController.getDownloadDir(owner);
        if (!TextUtils.isEmpty(path)) {
            // The directory string is joined straight to the source file name, so dir must already
            // end with a separator; dir /x/ and path /a/b.apk give /x/b.apk.
            String file = dir + new File(path).getName();
            if (ConfirmDialog.copyFile(owner.activity, path, file)) {
                ConfirmDialog.installPath = file;
                return file;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String file = (String) result;
        super.onPostExecute(file);
        // While the activity is finishing, all follow-up is skipped; a null activity still
        // proceeds.
        if (owner.activity == null || !owner.activity.isFinishing()) {
            if (!owner.isFileReady(file)) {
                DownloadController.cancelDownload(owner, true);
            }

            DownloadController.resetRunning();
        }
    }
}
