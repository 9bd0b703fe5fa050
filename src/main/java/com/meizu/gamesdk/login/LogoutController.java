/*
 * Logs out through an auth service. The constructor prepares a ServiceConnection to that service,
 * identified with the calling app's package name. logout() packs the caller's system UI visibility
 * into extras, when the context is an Activity, and hands them with this controller to LogoutTask.
 */
package com.meizu.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;

public final class LogoutController {
    Context context;
    ServiceConnection<IAuthService> serviceConnection;

    static void logServiceException() {
        Log.e("LogoutController", "service exception");
    }

    public LogoutController(Context context) {
        this.context = context;
        this.serviceConnection = new ServiceConnection<>(context, new AuthServiceBinderConverter(), "com.meizu.account.auth.service", "com.meizu.gamecenter.service", context.getApplicationContext().getPackageName());
    }

    public final void logout() {
        Bundle extras = new Bundle();
        // Only an Activity has a window to read flags from, so other contexts send empty extras.
        if (this.context instanceof Activity) {
            int systemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            extras.putInt("systemUiVisibility", systemUiVisibility);
        }
        new LogoutTask(this, extras).execute(new Void[0]);
    }
}
