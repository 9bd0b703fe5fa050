package com.meizu.gamesdk.http;

import android.app.Activity;
import android.util.Log;

import com.meizu.gamesdk.download.ApkInstaller;
import com.meizu.gamesdk.http.filetransfer.CancelException;
import com.meizu.gamesdk.http.filetransfer.LoadException;
import com.meizu.gamesdk.login.UpdateChecker;
import com.meizu.gamesdk.update.HttpLoadException;
import com.meizu.gamesdk.update.model.UpdateInfo;

/**
 * Checks for an update and downloads it to savePath; the result is null on success or a
 * user-facing message on failure.
 */
public final class UpdateDownloadTask
{
    private Activity activity = null;

    private volatile ApkInstaller mDownloader;

    private volatile boolean mHasCancelled;

    private String savePath;

    public UpdateDownloadTask(Activity paramActivity, String paramString)
    {
        this.activity = paramActivity;
        this.savePath = paramString;
    }

    private String checkUpdateAndDownload()
    {
        try
        {
            UpdateInfo localUpdateInfo;
            try
            {
                // A failed update check is logged and then treated the same as "no update", so
                // both end in the same message.
                localUpdateInfo = UpdateChecker.checkUpdate(this.activity);
            }
            catch (HttpLoadException localHttpLoadException)
            {
                Log.w("checkUpdateAndDownload", localHttpLoadException);
            	localUpdateInfo = null;
            }
            
            boolean exist =  localUpdateInfo != null && localUpdateInfo.mExistsUpdate;
            
            String str1 = null;
            // A cancel that comes before the download starts is caught here, because mDownloader
            // is still null at that point.
            if (this.mHasCancelled) {
                str1 = "用户取消下载";
            }
            else if (exist == true)
            {
                // mDownloader is assigned before download() runs so that a cancel() from another
                // thread during the download can reach it.
                this.mDownloader = new ApkInstaller(localUpdateInfo.mUpdateUrl, savePath);
                // A cancel() that saw mDownloader still null is passed on here.
                if (this.mHasCancelled) {
                    this.mDownloader.cancel();
                }
                try
                {
                    // A false return and a LoadException both give the same download-error
                    // message.
                    boolean ret= mDownloader.download();
                    if (!ret) {
                       str1="下载出错";
                    } 
                }
                catch (CancelException localCancelException)
                {
                    str1 = "用户取消下载";
                }
                catch (LoadException localLoadException)
                {
                    Log.w("GameCenterUpdateManager", localLoadException);
                    str1 = "下载出错";
                }
            }
            else
            {
                str1 = "获取下载信息出错";
            }

            return str1;
        }
        catch (Exception localException)
        {
            Log.w("GameCenterUpdateManager", localException);
            return "获取下载信息出错";
        }
    }

    /**
     * This may be called from another thread, before or during the download.
     */
    public final void cancel()
    {
        this.mHasCancelled = true;
        if (this.mDownloader != null)
            this.mDownloader.cancel();
    }

    /**
     * This blocks for the whole check and download, so call it off the main thread.
     */
    public final String downloadUpdate()
    {
        String str = checkUpdateAndDownload();
        return str;
    }
    
}
