package com.meizu.gamesdk.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Retries a failed bind once, when the game center service announces it is running.
 */
public abstract class RetryableController {

    boolean retryEnabled = true;

    BroadcastReceiver retryReceiver;

    protected abstract void retryBind();

    void scheduleRetry(Activity activity) {
        retryEnabled = false;
        retryReceiver = new ServiceRetryReceiver(this, activity);
        activity.getApplicationContext().registerReceiver(retryReceiver,
                new IntentFilter("com.meizu.gamecenter.service.run"));
    }
}
