package com.meizu.gamesdk.login;

import android.os.IBinder;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;

final class BinderConverter2 implements ServiceConnection.BinderConverter {
    @Override
    public final Object convert(IBinder service) {
        return IAuthService.Stub.asInterface(service);
    }
}
