package com.meizu.gamesdk.login;

import android.os.IBinder;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.core.login.connection.ServiceConnection;

final class BinderConverter2 implements ServiceConnection.BinderConverter {
    @Override
    public final Object toInterface(IBinder service) {
        return IAuthService.Stub.asInterface(service);
    }
}
