/*
 * Holds what the background init task needs: the context, the credentials and a connection to the
 * account auth service in the game center package. It only sets up the connection; InitTask sends
 * the request and releases it afterward.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.content.Context;

import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;
import com.meizu.gamesdk.login.service.ServiceConnection.BinderConverter;
import com.meizu.gamesdk.model.GameCredentials;

public final class InitController {

    Context context;
    GameCredentials gameInfo;
    ServiceConnection<IAuthService> serviceHelper;

    public InitController(Context context, GameCredentials gameInfo) {
        this.context = context;
        this.gameInfo = gameInfo;
        BinderConverter converter = new InitServiceFactory();
        serviceHelper =
        new ServiceConnection<IAuthService>(context, converter, "com.meizu.account.auth.service",
                                 "com.meizu.gamecenter.service", context.getApplicationContext().getPackageName());

    }
}
