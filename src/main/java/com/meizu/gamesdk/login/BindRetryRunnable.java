package com.meizu.gamesdk.login;

/**
 * After a RemoteException, calls onBindFailed on the main thread.
 */
final class BindRetryRunnable implements Runnable {

    private BindServiceTask owner;

    BindRetryRunnable(BindServiceTask ownerTask) {
        owner = ownerTask;
    }

    @Override
    public final void run() {
        owner.owner.onBindFailed();
    }
}
