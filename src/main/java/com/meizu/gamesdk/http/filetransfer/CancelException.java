package com.meizu.gamesdk.http.filetransfer;

/**
 * The download was cancelled.
 */
public class CancelException extends Exception {
}
