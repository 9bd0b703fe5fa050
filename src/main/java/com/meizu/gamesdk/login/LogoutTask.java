package com.meizu.gamesdk.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.auth.IAuthService;

/**
 * Sends the logout to the service off the main thread, then releases the connection.
 */
final class LogoutTask extends AsyncTask<Void, Void, Void> {

    private LogoutController controller;
    private Bundle extras;

    LogoutTask(LogoutController controller, Bundle extras) {
        this.controller = controller;
        this.extras = extras;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        IAuthService service = controller.serviceConnection.getService();
        if (service == null) {
            LogoutController.logServiceException();
            return null;
        }
        try {
            extras.putString("packageName", controller.context.getPackageName());
            service.logout(extras, null);
        } catch (RemoteException e) {
            LogoutController.logServiceException();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        controller.serviceConnection.release();
    }
}
