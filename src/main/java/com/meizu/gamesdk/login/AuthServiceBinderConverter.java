package com.meizu.gamesdk.login;

import android.os.IBinder;

import com.meizu.aidl.IAccountAuthService;
import com.meizu.gamesdk.core.login.service.ServiceConnection;

/**
 * Converts the raw binder into the auth service interface for ServiceConnection.
 */
final class AuthServiceBinderConverter implements ServiceConnection.BinderConverter {

    @Override
    public final Object toInterface(IBinder binder) {
        return IAccountAuthService.Stub.asInterface(binder);
    }

}
