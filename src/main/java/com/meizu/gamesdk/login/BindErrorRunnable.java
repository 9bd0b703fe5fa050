/*
 * Carries an error code and message from BindCallbackStub onto the main looper and reaches the
 * controller's onError through the callback, task and controller chain.
 */
package com.meizu.gamesdk.login;

final class BindErrorRunnable implements Runnable {

    private BindCallbackStub owner;

    private int code;

    private String message;

    BindErrorRunnable(BindCallbackStub callback, int c, String msg) {
        owner = callback;
        code = c;
        message = msg;
    }

    @Override
    public final void run() {
        owner.owner.owner.onError(code, message);
    }
}
