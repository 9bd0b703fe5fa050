package com.bridenor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on any message to the splash handler. It starts the mainClass activity and finishes the
 * splash so back does not return to it; returning true marks the message handled.
 */
class SplashStartCallback implements Handler.Callback {

    final KlSplashActivity activity;
    final Class<?> mainClass;

    SplashStartCallback(KlSplashActivity klSplashActivity, Class<?> mainClass) {
        activity = klSplashActivity;
        this.mainClass = mainClass;
    }

    public boolean handleMessage(Message message) {
        activity.startActivity(new Intent(activity, mainClass));
        activity.finish();
        return true;
    }
}
