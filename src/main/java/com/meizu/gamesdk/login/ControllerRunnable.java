package com.meizu.gamesdk.login;

/**
 * Posted when an intent fails to start; calls onBindFailed.
 */
final class ControllerRunnable implements Runnable {

    private BaseController controller;

    ControllerRunnable(BaseController c) {
        controller = c;
    }

    @Override
    public final void run() {
        controller.onBindFailed();
    }
}
