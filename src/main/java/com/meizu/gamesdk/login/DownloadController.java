/*
 * Holds one run of the install flow for a ConfirmDialog. The constructor builds a prompt and a
 * progress dialog, show posts the prompt, and the listener classes on their buttons call the
 * static helpers here to download, copy, install or cancel. Two static flags are shared by every
 * run in the process. ready remembers that an APK was already copied, so later prompts offer
 * installing directly, and running lets only one copy task start at a time. finish guards the
 * owner's callback so that it fires once per controller, whichever path ends the flow.
 */
package com.meizu.gamesdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meizu.gamesdk.download.ApkInstaller;
import com.meizu.gamesdk.util.DeviceUtils;

import java.io.File;

/**
 * Install flow of ConfirmDialog when the game center service is missing: a prompt, then the
 * download with a progress dialog. Ends with the ConfirmDialog result: true once the install was
 * started (or waits for the network), false when cancelled or failed.
 */
final class DownloadController {

    /**
     * A framework APK was copied to ConfirmDialog.installPath and can be installed without download.
     */
    private static boolean ready;

    /**
     * Set by startInstall and cleared only by resetRunning, so a second startInstall while a copy
     * task is active does nothing.
     */
    private static boolean running;

    /**
     * Handed to the Runnables below, which receive a dialog together with its controller.
     */
    static final class DialogHolder {
        final Dialog dialog;
        final DownloadController controller;

        DialogHolder(Dialog dialog, DownloadController controller) {
            this.dialog = dialog;
            this.controller = controller;
        }
    }

    final Activity activity;
    String path;
    final UpdateChecker installer = new UpdateChecker();
    /**
     * Starts as ConfirmDialog.installPath; setUrl and a successful isFileReady replace it. The
     * prompt's button listener receives the value current at construction.
     */
    private String url = ConfirmDialog.installPath;
    private final ConfirmDialog<?> owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DialogHolder prompt;
    private final DialogHolder progress;
    /**
     * Flips to true on the first finish call and never back.
     */
    private boolean finished;

    DownloadController(ConfirmDialog<?> owner) {
        this.owner = owner;
        this.activity = owner.activity;
        // Default target file is game_service.apk in the app's cache directory; getPath exposes
        // it.
        this.path = new File(activity.getCacheDir(), "game_service.apk").getPath();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("安装游戏框架")
                .setMessage("需要先安装游戏框架才能继续，是否现在" + (ready ? "安装？" : "下载安装？"));
        // ready is static, so once any run has copied an APK, later prompts offer an install
        // button with url instead of a download.
        if (ready) {
            builder.setPositiveButton("安装", new InstallClickListener(this, url))
                    .setNegativeButton("取消", new DismissClickListener(this))
                    .setOnCancelListener(new ProgressCancelListener(this));
        } else {
            builder.setPositiveButton("下载", new DownloadClickListener(this, url))
                    .setNegativeButton("取消", new DownloadCancelClickListener(this))
                    .setOnCancelListener(new DownloadCancelListener(this));
        }
        prompt = new DialogHolder(builder.create(), this);
        // The progress dialog is built now but shown only by showProgress.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在下载游戏框架…");
        dialog.setIndeterminate(true);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, "取消", new DismissClickListener(this));
        dialog.setOnCancelListener(new ProgressCancelListener(this));
        progress = new DialogHolder(dialog, this);
    }

    void show() {
        // Posted to the main looper so that show may be called from any thread.
        handler.post(new ShowDialogRunnable(prompt));
    }

    String getPath() {
        return path;
    }

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A null active network means no connection at all, so the result is false.
        return info != null && info.isConnected();
    }

    static boolean isReady() {
        return ready;
    }

    static void setUrl(DownloadController controller, String url) {
        controller.url = url;
    }

    static void onPathChanged(DownloadController controller, String path) {
        // Stores the path in the static UpdateConfig.updatePath, which outlives this controller.
        UpdateConfig.updatePath = path;
    }

    /**
     * Shows the progress and starts the download; without a network it tells the user.
     */
    static void showProgress(DownloadController controller, boolean waitForNetwork) {
        // The two dialog posts run later on the main looper, while ProgressRefreshRunnable.run
        // executes right here on the calling thread, so it starts before the dialog appears.
        controller.handler.post(new ShowDialogRunnable(controller.progress));
        // Without a connection the user is told, but the refresh below still runs with
        // waitForNetwork passed on.
        if (!isNetworkAvailable(controller.activity)) {
            controller.handler.post(new NoNetworkRunnable(controller.progress));
        }
        new ProgressRefreshRunnable(controller, waitForNetwork).run();
    }

    /**
     * Copies the downloaded APK into the download directory; the task queues after the download.
     */
    static void startInstall(DownloadController controller, String path) {
        // Only the first call starts a DownloadPathTask; further calls return until resetRunning
        // clears the flag.
        if (!running) {
            running = true;
            new DownloadPathTask(controller, path).execute();
        }
    }

    static void resetRunning() {
        running = false;
    }

    static String getDownloadDir(DownloadController controller) {
        Activity activity = controller.activity;
        // Uses external storage when it is mounted, else the internal files dir. For example, with
        // package a.b the external choice is <external>/Android/data/a.b/InstallCache/.
        String dir = DeviceUtils.isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + activity.getPackageName() + "/InstallCache/"
                : activity.getFilesDir().getAbsolutePath() + "/InstallCache/";
        // If the folder neither exists nor can be created, an error is posted to the progress
        // dialog, but the path is still returned.
        if (!new File(dir).isDirectory() && !new File(dir).mkdirs()) {
            controller.handler.post(new PathErrorRunnable(controller.progress));
        }
        return dir;
    }

    /**
     * Takes the copied APK (null when the download failed); still true while waiting for a network.
     */
    boolean isFileReady(String file) {
        // No file and no pending network receiver means the download failed; installer.result,
        // when set, is shown as the reason.
        if (file == null && installer.receiver == null) {
            if (installer.result != null) {
                handler.post(new ToastMessageRunnable(progress, installer.result));
            }
            return false;
        }
        if (file != null) {
            // Remembering the copied file lets a later install button open it without another
            // download.
            ready = true;
            url = file;
        }
        // Success and waiting for the network both close the progress dialog and confirm the owner
        // with true.
        handler.post(new DismissDialogRunnable(progress));
        finish(true);
        return true;
    }

    static void openApk(DownloadController controller, String url) {
        // Hands the file to ApkInstaller and confirms the owner right away; finish does not wait
        // for the install to end.
        ApkInstaller.install(controller.activity, url);
        controller.finish(true);
    }

    /**
     * Ends the flow as cancelled; false also stops a running download.
     */
    static void cancelDownload(DownloadController controller, boolean idle) {
        // A null task means no download was started, so there is nothing to cancel.
        if (!idle && controller.installer.task != null) {
            controller.installer.task.cancel();
        }
        controller.handler.post(new DismissDialogRunnable(controller.progress));
        // false reaches the owner only if no earlier finish has already reported.
        controller.finish(false);
    }

    static void showToast(DownloadController controller, String message) {
        Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show();
    }

    private void finish(boolean ok) {
        // Example: a cancel after isFileReady already reported true changes nothing, because
        // finished is set.
        if (!finished) {
            finished = true;
            owner.listener.onConfirmResult(activity, owner.extra, ok);
        }
    }
}
