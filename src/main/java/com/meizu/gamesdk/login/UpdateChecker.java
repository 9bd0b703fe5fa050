package com.meizu.gamesdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.meizu.gamesdk.http.HttpRequest;
import com.meizu.gamesdk.http.UpdateDownloadTask;
import com.meizu.gamesdk.update.HttpLoadException;
import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.gamesdk.util.BuildUtils;
import com.meizu.gamesdk.util.DeviceUtils;
import com.meizu.gamesdk.util.SessionManager;
import com.meizu.gamesdk.util.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Checks and downloads the game framework; the static helpers sign params and call hidden APIs.
 */
public final class UpdateChecker {

    static final String CHECK_URL = "https://gamecenter.example/game/framework/check";

    private static boolean updateAvailable;

    Activity activity;
    String path;
    AlertDialog dialog;
    BroadcastReceiver receiver;
    UpdateDownloadTask task;
    volatile String result;

    /**
     * md5 hex of the params sorted by key as k=v joined by '&', followed by the secret.
     */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : SessionManager.md5((sb + secret).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = args[i].getClass();
        }
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }

    public static Object getStaticField(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    /**
     * Blocking check of the framework version on the server.
     */
    public static UpdateInfo checkUpdate(Activity activity) throws HttpLoadException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageName", "com.meizu.gamecenter.service");
        params.put("vc", String.valueOf(StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity)));
        params.put("imei", DeviceUtils.getUniqueDeviceId(activity));
        params.put("sn", String.valueOf(DeviceUtils.getSerialNo()));
        params.put("model", DeviceUtils.getModelLabel(activity));
        params.put("os", BuildUtils.getReleaseVersion());
        params.put("firmware", BuildUtils.getDisplayVersion());
        params.put("international", String.valueOf(BuildUtils.isInternational()));
        String body = HttpRequest.postForm(CHECK_URL, params);
        if (body == null) {
            throw new HttpLoadException("network error");
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") != 200) {
                throw new HttpLoadException(json.optString("message"));
            }
            UpdateInfo info = new UpdateInfo();
            info.mExistsUpdate = json.getBoolean("existsUpdate");
            info.mUpdateUrl = json.optString("updateUrl");
            info.mVersionDesc = json.optString("versionDesc");
            updateAvailable = info.mExistsUpdate;
            return info;
        } catch (JSONException e) {
            throw new HttpLoadException(e.getMessage());
        }
    }

    public static boolean isUpdateAvailable(Context context) {
        return updateAvailable;
    }

    /**
     * Downloads into path off the main thread and then installs or tells of the failure; without a
     * network it waits for connectivity when asked to.
     */
    final void download(Activity activity, String path, boolean waitForNetwork) {
        this.activity = activity;
        this.path = path;
        if (DownloadController.isNetworkAvailable(activity)) {
            startDownload(this);
            installOrShowFailure(this);
        } else if (waitForNetwork) {
            receiver = new BindReceiver(this);
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    // Both steps queue on AsyncTask's serial executor, so the result is read after the download.
    static void startDownload(final UpdateChecker checker) {
        checker.task = new UpdateDownloadTask(checker.activity, checker.path);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                checker.result = checker.task.downloadUpdate();
                if (checker.result != null) {
                    new File(checker.path).delete();
                }
            }
        });
    }

    static void installOrShowFailure(final UpdateChecker checker) {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                checker.activity.runOnUiThread(checker.result == null
                        ? new ShowDialogTaskRunnable(checker) : new InstallCancelDialogRunnable(checker));
            }
        });
    }

    static void unregisterReceiver(UpdateChecker checker) {
        checker.activity.runOnUiThread(new UnregisterReceiverRunnable(checker));
    }

    static void dismissDialog(UpdateChecker checker) {
        checker.activity.runOnUiThread(new DismissProgressRunnable(checker));
    }
}
