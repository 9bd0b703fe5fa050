package com.meizu.gamesdk.http.filetransfer;

/**
 * The server refused the download.
 */
public class LoadException extends Exception {

    /**
     * message carries the reason given for refusing the download.
     */
    public LoadException(String message) {
        super(message);
    }
}
