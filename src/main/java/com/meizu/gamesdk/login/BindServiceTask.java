/*
 * Runs the direct-binding path off the main thread. doInBackground gets the IAuthService from the
 * controller's ServiceConnection and calls bindWith with a BindCallbackStub, and onPostExecute
 * then releases the connection. Failures are posted to the main looper rather than handled on the
 * worker thread.
 */
package com.meizu.gamesdk.login;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.auth.IAuthService;

final class BindServiceTask extends AsyncTask {

    final BaseController owner;

    BindServiceTask(BaseController owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchBinder();
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.serviceConnection.release();
    }

    private Void fetchBinder() {
        IAuthService authService = owner.serviceConnection.getService();
        if (authService != null) {
            try {
                owner.bindWith(authService, new BindCallbackStub(this));
            } catch (RemoteException e) {
                Log.w("BaseController", e);
                // A remote exception goes straight to onBindFailed without a retry.
                owner.post(new BindRetryRunnable(this));
            }
        } else {
            // A null service goes to BindFallbackRunnable, which can schedule a retry instead of
            // failing at once.
            owner.post(new BindFallbackRunnable(this));
        }
        return null;
    }

}
