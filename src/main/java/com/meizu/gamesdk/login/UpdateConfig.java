package com.meizu.gamesdk.login;

/**
 * Path of the framework APK, sent to the service as "update_path".
 */
final class UpdateConfig {
    static String updatePath;
}
