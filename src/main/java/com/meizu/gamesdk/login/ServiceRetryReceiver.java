/*
 * Handles a retry broadcast once. It asks the controller to bind again, and BaseController then
 * reruns its background bind, before it unregisters controller.retryReceiver through the
 * application context.
 */
package com.meizu.gamesdk.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceRetryReceiver extends BroadcastReceiver {

    private RetryableController controller;

    private Activity activity;

    ServiceRetryReceiver(RetryableController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        controller.retryBind();
        activity.getApplicationContext().unregisterReceiver(controller.retryReceiver);
    }

}
