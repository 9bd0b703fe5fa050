/*
 * Receives calls from the game bar service over binder. An event either asks the game to exit,
 * handled on the main thread, or carries an intent that the app starts after adding its own window
 * state. A screen capture request is served on the main thread while the binder thread waits.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.meizu.gamebar.IGameBarCallback;
import com.meizu.gamesdk.util.ScreenCapture;
import com.meizu.gamesdk.util.ThreadUtils;

final class GameBarCallback extends IGameBarCallback.Stub {
    
    final GameBarPlatformImpl outer;
    
    GameBarCallback(GameBarPlatformImpl outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public final void onEvent(Bundle b) throws RemoteException {
        // A missing key reads as 0, so only an explicit value of 1 exits.
        if (b.getInt("key_exit_game") == 1) {
            ThreadUtils.runOnMainThread(new ExitRunnable(this));
        } else {
            try {
                Intent i = b.getParcelable("intentBackgroud");
                //发送flag给游戏魅族游戏悬浮窗
                Bundle extras = i.getExtras();
                if(null==extras){
                    extras = new Bundle();
                }
                // The intent's extras get the decor view's system UI flags and a flag for whether
                // the window is fullscreen; any failure, such as a missing intent, is only logged.
                int vis = outer.activity.getWindow().getDecorView().getSystemUiVisibility();
                extras.putInt("systemUiVisibility", vis);
                i.putExtras(extras);
                if((outer.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0){
                    i.putExtra("bFullScreen", true);
                }else{
                    i.putExtra("bFullScreen", false);
                }
                outer.activity.startActivity(i);
            } catch (Exception e) {
                Log.w("GameBarPlatformImpl", e);
            }
        }
    }

    @Override
    public final void onRequestScreenCapture() throws RemoteException {
        int degrees = ScreenCapture.getRotationDegrees(outer.activity);
        // At rotation 0 no capture is done and the call returns at once.
        if (degrees != 0) {
            synchronized (outer.lock) {
                outer.captured = false;
                // The flag is reset and the capture posted while holding the lock, so the notify
                // from the main thread can't come before this thread starts waiting.
                outer.handler.post(new BindNotifyRunnable(outer));
                try {
                    // Blocks this binder thread until BindNotifyRunnable has captured. The call to
                    // the service returns only after the capture.
                    while (!outer.captured) {
                        outer.lock.wait();
                    }
                } catch (InterruptedException e) {
                    Log.w("GameBarPlatformImpl", e);
                }
            }
        }
    }
}
