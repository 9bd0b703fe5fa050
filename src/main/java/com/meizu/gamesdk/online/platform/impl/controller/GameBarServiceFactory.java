/*
 * Turns the raw binder from the service connection into the game bar service interface via its
 * AIDL stub.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.os.IBinder;

import com.meizu.gamebar.IGameBarService;
import com.meizu.gamesdk.login.service.ServiceConnection.BinderConverter;

final class GameBarServiceFactory implements BinderConverter {
    @Override
    public final Object convert(IBinder binder) {
        return IGameBarService.Stub.asInterface(binder);
    }
}
