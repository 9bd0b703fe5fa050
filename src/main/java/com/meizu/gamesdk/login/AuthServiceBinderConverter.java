/*
 * Turns the raw binder that ServiceConnection receives into an IAuthService proxy through the AIDL
 * Stub.asInterface helper.
 */
package com.meizu.gamesdk.login;

import android.os.IBinder;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;

final class AuthServiceBinderConverter implements ServiceConnection.BinderConverter {

    @Override
    public final Object convert(IBinder binder) {
        return IAuthService.Stub.asInterface(binder);
    }

}
