/*
 * Holds SDK state in static fields shared by every screen and callback, and resolves resources by
 * name at run time. getResId looks up an identifier in the calling context's own package and
 * returns 0 if none exists; getResourceId is the same lookup. setCurrentAccount and saveAccount
 * both write the user, pwd and uid keys of savedLogin, so the latest call wins.
 */
package com.bridenor.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK-wide state: app credentials, the logged-in account and what the init reply carries.
 */
public class AppConfig {
    public static int appId;
    public static String appKey, appVersion;
    public static String uid, sessionId, token, phone, account, email, avatar, address;
    public static String forgetPasswordUrl, agreementUrl, gameName, appName;
    public static Map<String, String> serviceInfo = new HashMap<String, String>();
    /**
     * Filled by RegisterRequestListener under the keys user and password after a registration
     * succeeds.
     */
    public static Map<String, String> registeredAccount = new HashMap<String, String>();
    public static Map<String, String> savedLogin = new HashMap<String, String>();
    /**
     * autoLogin is set true by RegisterRequestListener when registration succeeds.
     */
    public static boolean autoLogin, stateChanged;

    public static int getResId(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getResourceId(Context ctx, String name, String type) {
        return getResId(ctx, name, type);
    }

    public static void setCurrentAccount(String account, String password, String uid) {
        savedLogin.put("user", account);
        savedLogin.put("pwd", password);
        savedLogin.put("uid", uid);
    }

    public static void saveAccount(String account, String password, String uid) {
        setCurrentAccount(account, password, uid);
    }
}
