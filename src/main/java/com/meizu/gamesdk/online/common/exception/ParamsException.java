package com.meizu.gamesdk.online.common.exception;

/**
 * Thrown when the game passes missing or invalid parameters.
 */
public class ParamsException extends Exception {

    public ParamsException(String message) {
        super(message);
    }
}
