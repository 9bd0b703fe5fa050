/*
 * Immutable pair of game app id and app key, validated on construction and compared by value.
 * SessionManager stores it, and RoleParams reads the key from it to sign data.
 */
package com.meizu.gamesdk.model;

import android.text.TextUtils;

public final class GameCredentials {

    private String appId;
    private String appKey;

    public GameCredentials(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        // The fields are assigned before this check, but a null or empty id or key throws, so no
        // instance is returned with either one missing.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("game appid/appkey cant be empty!");
        }
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppKey() {
        return appKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof GameCredentials))
            return false;
        GameCredentials other = (GameCredentials) o;
        return (equalsNullSafe(appId, other.appId) && equalsNullSafe(appKey, other.appKey));
    }

    private static boolean equalsNullSafe(String s1, String s2) {
        // Two nulls compare equal; a null and a non-null do not.
        return (s1 == null ? s2 == null : s1.equals(s2));
    }
}
