package com.meizu.gamesdk.http;

/**
 * Result of HttpRequest.postFormAsync, delivered on the main thread.
 */
public interface ResponseCallback {
    void onSuccess(String body);

    /**
     * Called instead of onSuccess when the request does not succeed.
     */
    void onFailure(int code, String message);
}
