/*
 * Drives the game bar connection for one activity. The constructor creates the service connection
 * and a worker thread; show, connect, updateAccount and hide each post one runnable there, which
 * reads the bound service and activity when it runs. Main-thread work such as screen capture goes
 * through the main-looper handler. destroy() releases the binding, clears the activity and quits
 * the worker thread.
 */
package com.meizu.gamesdk.online.platform.impl.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.meizu.gamebar.IGameBarCallback;
import com.meizu.gamebar.IGameBarService;
import com.meizu.gamesdk.login.RetryableController;
import com.meizu.gamesdk.login.service.ServiceConnection;
import com.meizu.gamesdk.login.service.ServiceConnection.BinderConverter;

public final class GameBarPlatformImpl extends RetryableController {

    private int gravity = 0;
    Handler handler;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private boolean enabled = true;
    ServiceConnection<IGameBarService> serviceHelper;
    /**
     * Volatile because destroy() clears it on the caller's thread while runnables read it on the
     * worker thread.
     */
    volatile Activity activity;
    /**
     * Reset by each registration and sent along with account info.
     */
    long resumeTime = System.currentTimeMillis();
    IGameBarCallback callback = new GameBarCallback(this);
    /**
     * Guards captured between the binder thread and the main thread.
     */
    Object lock = new Object();
    /**
     * Set under lock once the requested capture has run.
     */
    boolean captured;

    public GameBarPlatformImpl(Activity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
        this.handler = new Handler(Looper.getMainLooper());
        BinderConverter converter = new GameBarServiceFactory();

        serviceHelper =
        new ServiceConnection<IGameBarService>(activity, converter, "com.meizu.gamecenter.gamebar.service",
                                 "com.meizu.gamecenter.service", activity.getApplication().getPackageName());

        // This thread is started here and quit by destroy().
        workerThread = new HandlerThread("GameBarPlatformThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public final void show() {
        final int gravity = this.gravity;
        post(new GravityRunnable(this,gravity));
    }

    public final void destroy() {
        serviceHelper.release();
        activity = null;
        // quitSafely still runs messages already due; they then see a null activity and return
        // without calling the service.
        workerThread.quitSafely();
    }

    public final void connect() {
        post(new RegisterCallbackRunnable(this));
    }

    public final void updateAccount() {
        post(new SetAccountInfoRunnable(this));
    }

    public final void hide() {
        post(new CloseBarRunnable(this));
    }

    /**
     * Retrying a bind means posting show() again.
     */
    @Override
    protected final void retryBind() {
        Log.i("GameBarPlatformImpl", "retry bind service");
        show();
    }

    private void post(Runnable runnable) {
        if (enabled) {
            workerHandler.post(runnable);
        }
    }


}
