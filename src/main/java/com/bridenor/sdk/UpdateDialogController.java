/*
 * Asks ApiClient whether a newer version exists, using the app id, key and version that AppConfig
 * holds when checkUpdate is called. A reply with an APK URL is posted to the main looper, where
 * showDialog builds an UpdataDialog whose listener holds this controller and that URL. downloadApk
 * fetches the file into the app's external files directory on a worker thread, then returns to the
 * UI thread to install it or show a failure toast.
 */
package com.bridenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.UpdateInfo2;
import com.bridenor.view.UpdataDialog;
import com.meizu.gamesdk.download.ApkInstaller;

import java.io.File;

/**
 * Asks the server for a newer version, offers it in an UpdataDialog (not cancelable when
 * mandatory) and downloads and installs the APK. context is the game's Activity.
 */
public class UpdateDialogController {
    /**
     * Must be an Activity, since downloadApk casts it.
     */
    Context context;
    UpdataDialog dialog, mandatoryDialog;

    public UpdateDialogController(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        ApiClient.getInstance().checkUpdate(context, AppConfig.appId, AppConfig.appKey, AppConfig.appVersion,
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        final UpdateInfo2 info = (UpdateInfo2) object;
                        // A null reply or an empty apkUrl means no update, and nothing is shown.
                        // Errors are only logged.
                        if (info != null && !TextUtils.isEmpty(info.getApkUrl())) {
                            // Posting to the main looper lets the dialog be built on the UI thread
                            // whatever thread delivers the reply.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(info);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        Log.w("kl", "update check failed: " + errorCode);
                    }
                });
    }

    void showDialog(UpdateInfo2 info) {
        int theme = AppConfig.getResId(context, "kl_MyDialog", "style");
        // A mandatory update gets a non-cancelable dialog with next_button_updata hidden, so back
        // does not close it. An optional update keeps the dialog's defaults.
        if (info.getMandatory()) {
            MandatoryUpdateListener listener = new MandatoryUpdateListener();
            listener.updateController = this;
            listener.apkUrl = info.getApkUrl();
            mandatoryDialog = new UpdataDialog(context, theme, info.getUpdateContent(), listener);
            mandatoryDialog.setCancelable(false);
            mandatoryDialog.findViewById(AppConfig.getResId(context, "next_button_updata", "id")).setVisibility(View.GONE);
            mandatoryDialog.show();
        } else {
            OptionalUpdateListener listener = new OptionalUpdateListener();
            listener.updateController = this;
            listener.apkUrl = info.getApkUrl();
            dialog = new UpdataDialog(context, theme, info.getUpdateContent(), listener);
            dialog.show();
        }
    }

    void downloadApk(final String apkUrl) {
        final Activity activity = (Activity) context;
        // The file name is the URL's text after the last slash, so a URL ending in /files/game.apk
        // saves game.apk. A URL with no slash is used whole, since lastIndexOf gives -1 and
        // substring starts at 0.
        final String path = new File(activity.getExternalFilesDir(null),
                apkUrl.substring(apkUrl.lastIndexOf('/') + 1)).getAbsolutePath();
        new Thread() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // The download runs on this worker thread. Its boolean result decides the
                    // outcome, and an exception counts as false.
                    done = new ApkInstaller(apkUrl, path).download();
                } catch (Exception e) {
                    Log.w("kl", e);
                }
                final boolean ok = done;
                // Installing and the failure toast both touch the UI, so they run on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            ApkInstaller.install(activity, path);
                        } else {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }
}
