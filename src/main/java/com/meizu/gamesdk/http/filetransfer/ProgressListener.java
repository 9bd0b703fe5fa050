/*
 * Callback with a single int progress value for file transfers.
 */
package com.meizu.gamesdk.http.filetransfer;

public interface ProgressListener {
    void onProgress(int percent);
}
