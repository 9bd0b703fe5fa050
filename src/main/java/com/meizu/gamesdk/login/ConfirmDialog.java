package com.meizu.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.meizu.gamesdk.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Confirms that the game center service is installed before a login or payment; otherwise offers
 * to download and install it.
 */
public class ConfirmDialog<T> {

    /**
     * Prefix of the framework APK bundled in the game's APK: 20 characters, then the version.
     */
    private static final String BUNDLED_PREFIX = "assets/game_service_";

    /**
     * DownloadController takes this as its starting url, so it must be set before a controller is
     * built.
     */
    public static String installPath;

    public interface Listener {
        void onConfirmResult(Activity activity, Object extra, boolean ok);
    }

    final Activity activity;
    final T extra;
    final Listener listener;

    public ConfirmDialog(Activity activity, T extra, Listener listener) {
        this.activity = activity;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * A version code above 0 means the service package is installed, and the prompt is skipped.
     */
    public void show() {
        if (StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity) > 0) {
            listener.onConfirmResult(activity, extra, true);
        } else {
            new DownloadController(this).show();
        }
    }

    /**
     * Name of the framework APK entry inside the game's APK, or null.
     */
    public static String getApkPath(String sourceDir) throws Exception {
        // Scans the entries of the game's own APK. The first match wins, and the zip is closed on
        // every path.
        ZipFile zip = new ZipFile(sourceDir);
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                // Example: assets/game_service_2.1.apk matches, with "2.1" after the prefix.
                if (name.startsWith(BUNDLED_PREFIX) && name.endsWith(".apk")) {
                    return name;
                }
            }
            return null;
        } finally {
            zip.close();
        }
    }

    /**
     * Copies a file, or an entry of the game's APK, to dst.
     */
    public static boolean copyFile(Context context, String src, String dst) {
        new File(dst).getParentFile().mkdirs();
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // A src that is an existing file is copied directly. Any other src is taken as an
            // entry name inside the game's APK.
            zip = new File(src).isFile() ? null : new ZipFile(context.getApplicationInfo().sourceDir);
            in = zip == null ? new FileInputStream(src) : zip.getInputStream(zip.getEntry(src));
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (zip != null)
                    zip.close();
            } catch (Exception e) {
                Log.w("ConfirmDialog", e);
            }
        }
    }

    /**
     * Compares dotted versions number by number; greater than 0 when a is newer.
     */
    public static int compareVersion(String a, String b) {
        // Parts must be plain integers, or parseInt throws. Missing parts count as 0: 1.2 equals
        // 1.2.0, and 1.10 against 1.9 gives 1.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
