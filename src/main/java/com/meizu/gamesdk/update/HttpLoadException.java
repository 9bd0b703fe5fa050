package com.meizu.gamesdk.update;

/**
 * The update check could not be loaded or parsed.
 */
public class HttpLoadException extends Exception {

    public HttpLoadException(String message) {
        super(message);
    }
}
