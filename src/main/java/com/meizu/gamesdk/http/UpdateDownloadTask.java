/*
 * Checks for an update with UpdateChecker and, if one exists, downloads the APK from its URL to
 * savePath with ApkInstaller on the calling thread. It returns null when the download succeeds.
 * Otherwise it returns a Chinese message: the user cancelled, the download failed, or fetching the
 * download info failed. cancel() may run on another thread, and the volatile flag and downloader
 * let it stop work either before or during the download.
 */
package com.meizu.gamesdk.http;

import android.app.Activity;
import android.util.Log;

import com.meizu.gamesdk.download.ApkInstaller;
import com.meizu.gamesdk.http.filetransfer.CancelException;
import com.meizu.gamesdk.http.filetransfer.LoadException;
import com.meizu.gamesdk.login.UpdateChecker;
import com.meizu.gamesdk.update.HttpLoadException;
import com.meizu.gamesdk.update.model.UpdateInfo;

public final class UpdateDownloadTask
{
    private Activity activity = null;

    /**
     * Null until an update is found, and set only once per run.
     */
    private volatile ApkInstaller mDownloader;

    private volatile boolean mHasCancelled;

    private String savePath;

    public UpdateDownloadTask(Activity activity, String savePath)
    {
        this.activity = activity;
        this.savePath = savePath;
    }

    private String checkUpdateAndDownload()
    {
        try
        {
            UpdateInfo updateInfo;
            try
            {
                // A failed HTTP check is treated like "no update" and ends with the download-info
                // error.
                updateInfo = UpdateChecker.checkUpdate(this.activity);
            }
            catch (HttpLoadException e)
            {
                Log.w("checkUpdateAndDownload", e);
                updateInfo = null;
            }
            
            boolean exist =  updateInfo != null && updateInfo.mExistsUpdate;
            
            String message = null;
            // A cancel before the download starts returns the cancelled message without creating
            // the installer.
            if (this.mHasCancelled) {
                message = "用户取消下载";
            }
            else if (exist)
            {
                this.mDownloader = new ApkInstaller(updateInfo.mUpdateUrl, savePath);
                // A cancel() that saw mDownloader still null is passed on here.
                if (this.mHasCancelled) {
                    this.mDownloader.cancel();
                }
                try
                {
                    boolean ret= mDownloader.download();
                    // A false result with no exception is reported as a download error.
                    if (!ret) {
                       message="下载出错";
                    } 
                }
                catch (CancelException e)
                {
                    message = "用户取消下载";
                }
                catch (LoadException e)
                {
                    Log.w("GameCenterUpdateManager", e);
                    message = "下载出错";
                }
            }
            else
            {
                message = "获取下载信息出错";
            }

            return message;
        }
        catch (Exception e)
        {
            Log.w("GameCenterUpdateManager", e);
            return "获取下载信息出错";
        }
    }

    /**
     * This may be called from another thread, before or during the download.
     */
    public final void cancel()
    {
        // The flag is set before mDownloader is read, so a cancel that finds it null is still seen
        // by the check that follows its assignment.
        this.mHasCancelled = true;
        if (this.mDownloader != null)
            this.mDownloader.cancel();
    }

    /**
     * Blocks until the check and the download have finished.
     */
    public final String downloadUpdate()
    {
        return checkUpdateAndDownload();
    }
    
}
