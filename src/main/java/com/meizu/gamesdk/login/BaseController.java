package com.meizu.gamesdk.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.aidl.IAccountAuthResponse;
import com.meizu.auth.IAuthService;
import com.meizu.gamesdk.login.service.ServiceConnection;
import com.meizu.gamesdk.model.GameCredentials;
import com.meizu.gamesdk.util.StorageUtils;

/**
 * Controller for the game center service. Subclasses call
 * {@link #bind(int)} to bind the remote service and run the actual request.
 */
public abstract class BaseController extends RetryableController {

    /**
     * current bind mode
     */
    protected int bindMode;

    /**
     * connection to the remote auth service
     */
    ServiceConnection<IAuthService> serviceConnection;

    /**
     * waits for the game center service to start before binding
     */
    BroadcastReceiver resultReceiver;

    // instance of invoke activity
    protected Activity activity;

    // instance of main looper runner
    private Handler handler;

    // game credentials
    protected GameCredentials config;

    /**
     * BaseController constructor
     *
     * @param activity
     * @param c
     */
    public BaseController(Activity activity, GameCredentials c) {
        // The Handler is built from the activity before the null check, so a null activity throws
        // NullPointerException, not the IllegalArgumentException below.
        this.activity = activity;
        handler = new Handler(this.activity.getMainLooper());
        this.config = c;
        if (this.activity == null) {
            throw new IllegalArgumentException("activity cant be null!");
        }
    }

    /**
     * Binds the remote service to run the request for the given mode.
     *
     * @param mode bind mode
     */
    public final void bind(int mode) {
        this.bindMode = mode;
        // Modes 1 to 5 and 7 may go through the transfer activity; mode 6 and the others always
        // bind directly.
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                // API 18+ and game center service version 4008005 or newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                        && StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity) >= 4008005) {
                    try {
                        // start the transfer activity; results come back through the response binder
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.meizu.gamecenter.service",
                                "com.meizu.account.login.TransferActivity"));

                        // Subclasses may return null; an empty bundle is used instead.
                        Bundle extras = createExtras();
                        if (extras == null) {
                            extras = new Bundle();
                        }
                        // Passes the caller's system UI visibility so the transfer activity can
                        // match the game's fullscreen state.
                        putSystemUiFlags(extras);
                        // The remote side reports results through this binder; they reach the
                        // subclass on the main thread.
                        extras.putBinder("binder_response", new ServiceCallbackStub(this));
                        intent.putExtras(extras);
                        launchIntent(intent);
                    } catch (Exception e) {
                        Log.w("BaseController", e);
                        // Any failure reports error code 6 on the main thread, not a fallback
                        // bind.
                        post(new StartRequestErrorRunnable(this));
                    }
                } else {
                    // older system or service: bind the service directly
                    bindService(mode);
                }
                break;
            default:
                bindService(mode);
                break;
        }
    }

    protected Bundle createExtras() {
        return new Bundle();
    }

    /**
     * Creates a fresh connection on every call, replacing any earlier one.
     */
    private void bindService(int mode) {
        AuthServiceBinderConverter converter = new AuthServiceBinderConverter();
        serviceConnection = new ServiceConnection<>(this.activity, converter,
                "com.meizu.account.auth.service", "com.meizu.gamecenter.service", activity.getApplication().getPackageName());
        bindMode = mode;
        // Service version 43 and up, in modes 1 and 2, first starts the transfer activity and
        // waits for the "run" broadcast before binding.
        if (StorageUtils.getAppVersionCode("com.meizu.gamecenter.service", activity) >= 43 &&
                (mode == 1 || mode == 2)) {
            IntentFilter filter = new IntentFilter("com.meizu.gamecenter.service.run");
            resultReceiver = new ControllerReceiver(this);
            // Registered on the application context; ControllerReceiver unregisters it after the
            // first broadcast.
            activity.getApplicationContext().registerReceiver(resultReceiver, filter);
            activity.runOnUiThread(new StartTransferActivityRunnable(this));
        } else {
            bindRemote();
        }
    }

    /**
     * Each call starts a new task, so retries do not reuse a finished AsyncTask.
     */
    final void bindRemote() {
        // fetch the service binder off the main thread
        new BindServiceTask(this).execute();
    }

    /**
     * Starts the given intent; if that fails, {@link #onBindFailed()} is
     * posted to the main looper.
     *
     * @param intent
     */
    void launchIntent(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("BaseController", e);
            post(new ControllerRunnable(this));
        }
    }

    /**
     * post a runnable to mainLooper
     */
    void post(Runnable runnable) {
        // Every callback to subclasses goes through here so they run on the main thread.
        handler.post(runnable);
    }

    /**
     * called by ServiceRetryReceiver
     */
    @Override
    protected final void retryBind() {
        Log.i("BaseController", "retry bind service");
        bindRemote();
    }

    /**
     * called when the remote service could not be used or the request
     * could not be started
     */
    protected abstract void onBindFailed();

    /**
     * called with an error code and message from the remote service or
     * when the request cannot be started
     *
     * @param errorCode
     * @param message
     */
    protected abstract void onError(int errorCode, String message);

    /**
     * called with the result bundle from the remote service
     *
     * @param result
     */
    protected abstract void onResult(Bundle result);

    /**
     * calls the remote service with the given callback; runs on a
     * background thread
     *
     * @param service
     * @param callback
     * @throws RemoteException
     */
    protected abstract void bindWith(IAuthService service, IAccountAuthResponse callback)
            throws RemoteException;

    /**
     * Requires the activity window to be attached; getWindow() on a detached activity has no decor
     * to read.
     */
    protected final void putSystemUiFlags(Bundle bundle) {
        bundle.putInt("systemUiVisibility", this.activity.getWindow().getDecorView().getSystemUiVisibility());
    }

}
