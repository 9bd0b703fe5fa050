/*
 * Reports a failed transfer-activity launch in bind to onError with code 6 and a fixed message, on
 * the main looper.
 */
package com.meizu.gamesdk.login;

final class StartRequestErrorRunnable implements Runnable {

    private BaseController controller;

    StartRequestErrorRunnable(BaseController c) {
        controller = c;
    }

    @Override
    public final void run() {
        controller.onError(6, "start Request exception!");
    }
}
