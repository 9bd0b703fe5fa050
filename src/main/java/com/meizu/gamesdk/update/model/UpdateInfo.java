package com.meizu.gamesdk.update.model;

/**
 * Result of an update check.
 */
public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mUpdateUrl;
    public String mVersionDesc;
}
