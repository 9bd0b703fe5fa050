/*
 * Builds an immutable snapshot of device and app details in the constructor and exposes it through
 * plain getters. Values that come from permission-guarded or hardware-dependent calls go through
 * read, which turns a null or a thrown exception into an empty string, so those getters never
 * return null. The Build values and the screen size are copied directly. udid comes from the
 * process-wide id cached in AppUtils.
 */
package com.bridenor.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.meizu.gamesdk.util.DeviceUtils;

import java.util.concurrent.Callable;

/**
 * Device profile sent with requests; read once from the Context, which is not kept.
 */
public class DeviceInfo {
    private final String pkVersion;
    private final String udid;
    private final String imei;
    private final String screen;
    private final String serial;
    private final String mobile;
    private final String systemInfo;
    private final String sysVersion;
    private final String model;
    private final String imsi;
    private final String mac;

    public DeviceInfo(final Context context) {
        // Looked up once and shared by the imei, mobile and imsi readers below.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // versionName of this app's own package; a lookup failure becomes "".
        pkVersion = read(new Callable<String>() {
            public String call() throws Exception {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        });
        // Same value for every DeviceInfo in the process, because AppUtils caches it on first use.
        udid = AppUtils.getDeviceId(context);
        // A SecurityException from a missing phone-state permission is caught by read, leaving "".
        imei = read(new Callable<String>() {
            public String call() {
                return tm.getDeviceId();
            }
        });
        // Raw pixel size in the current orientation as width x height, for example 1080x1920 in
        // portrait.
        screen = dm.widthPixels + "x" + dm.heightPixels;
        serial = read(new Callable<String>() {
            public String call() {
                return DeviceUtils.getSerialNo();
            }
        });
        mobile = read(new Callable<String>() {
            public String call() {
                return tm.getLine1Number();
            }
        });
        systemInfo = Build.DISPLAY;
        sysVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
        imsi = read(new Callable<String>() {
            public String call() {
                return tm.getSubscriberId();
            }
        });
        mac = read(new Callable<String>() {
            public String call() {
                // Uses the application context for the Wi-Fi service. A null connection info
                // throws inside call and ends up as "".
                return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo().getMacAddress();
            }
        });
    }

    /**
     * Values that need a permission or hardware the device may lack are "" when unreadable.
     */
    private static String read(Callable<String> getter) {
        // Each value is read in its own Callable, so one failing lookup cannot abort the
        // constructor or affect the others.
        try {
            String value = getter.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPkVersion() {
        return pkVersion;
    }

    public String getUdid() {
        return udid;
    }

    public String getImei() {
        return imei;
    }

    public String getScreen() {
        return screen;
    }

    public String getSerial() {
        return serial;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSystemInfo() {
        return systemInfo;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public String getModel() {
        return model;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }
}
