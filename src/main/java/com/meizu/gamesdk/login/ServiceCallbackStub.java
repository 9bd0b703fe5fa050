/*
 * Response binder that BaseController.bind passes to the transfer activity. Remote results and
 * errors are posted to the controller's main-looper handler, and a returned intent is started
 * through launchIntent, where a failed start ends in onBindFailed.
 */
package com.meizu.gamesdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.aidl.IAccountAuthResponse;

final class ServiceCallbackStub extends IAccountAuthResponse.Stub {

    final BaseController owner;

    ServiceCallbackStub(BaseController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Bundle result) throws RemoteException {

        owner.post(new ServiceResultRunnable(this, result));
    }

    @Override
    public final void onError(int errorCode, String message) throws RemoteException {

        owner.post(new ServiceErrorRunnable(this, errorCode, message));
    }

    @Override
    public final void onIntent(Bundle result) throws RemoteException {

        // Calls without an intent key do nothing.
        if (result.containsKey("intent")) {
            owner.launchIntent((Intent) result.getParcelable("intent"));
        }
    }

}
