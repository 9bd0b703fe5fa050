/*
 * Carries the remote result bundle from BindCallbackStub onto the main looper and passes it to the
 * controller's onResult through the task chain.
 */
package com.meizu.gamesdk.login;

import android.os.Bundle;

final class BindResultRunnable implements Runnable {

    private BindCallbackStub owner;

    private Bundle bundle;

    BindResultRunnable(BindCallbackStub callback, Bundle result) {
        owner = callback;
        bundle = result;
    }

    @Override
    public final void run() {
        owner.owner.owner.onResult(bundle);
    }
}
