/*
 * Main-looper carrier that hands the error code and message from ServiceCallbackStub to the owning
 * controller's onError.
 */
package com.meizu.gamesdk.login;

final class ServiceErrorRunnable implements Runnable {

    private ServiceCallbackStub owner;

    private int code;

    private String message;

    ServiceErrorRunnable(ServiceCallbackStub callback, int c, String msg) {
        owner = callback;
        code = c;
        message = msg;
    }

    @Override
    public final void run() {
        owner.owner.onError(code, message);
    }
}
