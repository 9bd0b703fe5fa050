/*
 * Turns the raw binder from the service connection into the auth service interface via its AIDL
 * stub.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.os.IBinder;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection.BinderConverter;

final class InitServiceFactory implements BinderConverter {
    @Override
    public final Object convert(IBinder binder) {
        return IAuthService.Stub.asInterface(binder);
    }
}
