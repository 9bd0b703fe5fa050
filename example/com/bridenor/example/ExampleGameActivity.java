/*
 * Plays the game's side of the example. On create it calls BRIDENOR.initInterface and
 * BRIDENOR.login with the same APP_ID and APP_KEY, then SdkFacade.init and SdkFacade.login. Each
 * callback prints what it received to standard output.
 */
package com.bridenor.example;

import android.app.Activity;
import android.os.Bundle;

import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.InitListener;
import com.bridenor.model.LoginMessageinfo;
import com.meizu.gamesdk.callback.AuthCallback;
import com.meizu.gamesdk.model.AuthInfo;
import com.meizu.gamesdk.online.facade.SdkFacade;

/**
 * Example game: the activity named by MAINCLASS. It starts both SDKs the way a game does and prints
 * what each call returns.
 */
public class ExampleGameActivity extends Activity {
    /**
     * ExampleRun registers this id and key pair with both SdkServer and GameCenterService before
     * launching, so both SDKs receive a known pair.
     */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "example-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BRIDENOR.initInterface(this, APP_ID, APP_KEY, new InitListener() {
            public void Success(String msg) { System.out.println("BRIDENOR.initInterface -> Success(" + msg + ")"); }
            public void fail(String msg) { System.out.println("BRIDENOR.initInterface -> fail(" + msg + ")"); }
        });
        BRIDENOR.login(this, APP_ID, APP_KEY, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object object) {
                LoginMessageinfo info = (LoginMessageinfo) object;
                System.out.println("BRIDENOR.login -> " + info.getResult() + " (" + info.getMsg() + ")");
            }
        });
        // SdkFacade.init takes the id as a String, so APP_ID + "" turns 1001 into "1001".
        SdkFacade.init(this, APP_ID + "", APP_KEY);
        SdkFacade.login(this, new AuthCallback() {
            public void onAuthResult(int code, AuthInfo result, String msg) {
                // A null AuthInfo prints only the message. Otherwise the access token is printed
                // under the label uid, followed by the session key.
                System.out.println("SdkFacade.login -> code " + code + (result == null ? ", " + msg
                        : ", uid " + result.getAccessToken() + ", session " + result.getSessionKey()));
            }
        });
    }
}
