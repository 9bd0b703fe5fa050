package com.meizu.gamesdk.login;

/**
 * When no service was obtained, retries if enabled, otherwise calls onBindFailed.
 */
final class BindFallbackRunnable implements Runnable {

    private BindServiceTask owner;

    BindFallbackRunnable(BindServiceTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.owner.retryEnabled) {
            owner.owner.scheduleRetry(owner.owner.activity);
        } else {
            owner.owner.onBindFailed();
        }
    }
}
