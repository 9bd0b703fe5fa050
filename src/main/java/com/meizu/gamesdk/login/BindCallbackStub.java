/*
 * Receives the remote auth service's callbacks for a request that BindServiceTask started and
 * forwards them to the owning BaseController. Results and errors are posted to the controller's
 * main-looper handler, while a returned intent is launched directly from the thread the binder
 * call arrives on.
 */
package com.meizu.gamesdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.meizu.aidl.IAccountAuthResponse;

final class BindCallbackStub extends IAccountAuthResponse.Stub {

    final BindServiceTask owner;

    BindCallbackStub(BindServiceTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Bundle result) throws RemoteException {
        owner.owner.post(new BindResultRunnable(this, result));
    }

    @Override
    public final void onError(int errorCode, String message) throws RemoteException {
        owner.owner.post(new BindErrorRunnable(this, errorCode, message));
    }

    @Override
    public final void onIntent(Bundle result) throws RemoteException {
        // Bundles without an intent key are ignored.
        if (result.containsKey("intent")) {
            owner.owner.launchIntent((Intent) result.getParcelable("intent"));
        }
    }

}
