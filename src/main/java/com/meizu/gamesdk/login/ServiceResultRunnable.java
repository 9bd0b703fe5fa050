/*
 * Main-looper carrier that hands the result bundle from ServiceCallbackStub to the owning
 * controller's onResult.
 */
package com.meizu.gamesdk.login;

import android.os.Bundle;

final class ServiceResultRunnable implements Runnable {

    private ServiceCallbackStub owner;

    private Bundle bundle;

    ServiceResultRunnable(ServiceCallbackStub callback, Bundle result) {
        owner = callback;
        bundle = result;
    }

    @Override
    public final void run() {
        owner.owner.onResult(bundle);
    }
}
