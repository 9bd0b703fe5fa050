/*
 * Static helpers for the SDK: they read this app's manifest meta-data, cache one device id for the
 * process, hash the app's signing certificate and store a login reply in SharedPreferences. The
 * device id lives in a static field that init fills lazily. getDeviceId calls init itself, so
 * callers need no separate set-up step.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bridenor.model.AccountInfo;
import com.meizu.gamesdk.util.DeviceUtils;

/**
 * Manifest meta-data (MAINCLASS, AGENT), device id, app signature and the last login reply.
 */
public class AppUtils {
    private static String deviceId;

    /**
     * Fixes the device id once, so every request of this run sends the same one.
     */
    public static void init(Context context) {
        if (deviceId == null) {
            deviceId = DeviceUtils.getUniqueDeviceId(context);
        }
    }

    /**
     * Calls init first, so the cached id is returned even when init was never called directly.
     */
    public static String getDeviceId(Context context) {
        init(context);
        return deviceId;
    }

    private static String metaData(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Any meta-data type is turned into text with toString, so an integer entry such as 3
            // comes back as "3". A missing bundle or a missing key gives null.
            return meta == null || meta.get(name) == null ? null : meta.get(name).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMainClass(Context context) {
        return metaData(context, "MAINCLASS");
    }

    public static String getAgent(Context context) {
        String agent = metaData(context, "AGENT");
        // Unlike getMainClass, a missing AGENT entry yields "" rather than null.
        return agent == null ? "" : agent;
    }

    public static String getAppSign(Context context) throws PackageManager.NameNotFoundException {
        // Only the first signing certificate's bytes are hashed, with the same MD5 hex routine
        // used for request signatures. A missing package surfaces as the declared exception.
        return SignUtils.md5Hex(context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
    }

    public static void saveAccountInfo(Context context, AccountInfo info) {
        SharedPreferences.Editor editor = context.getSharedPreferences("account_info", Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the values are stored when the method returns. Each call
        // overwrites all eight keys of the previous login.
        editor.putString("uid", info.getUid()).putString("sessionId", info.getSessionId())
                .putString("nickname", info.getNickname()).putString("phone", info.getPhone())
                .putString("email", info.getEmail()).putString("avatar", info.getAvatar())
                .putString("address", info.getAddress()).putString("token", info.getToken()).commit();
    }
}
