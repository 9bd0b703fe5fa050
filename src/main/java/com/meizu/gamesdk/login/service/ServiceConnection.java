package com.meizu.gamesdk.login.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

/**
 * Binds a remote service on first use. getService() waits for the connection off the main thread.
 */
public class ServiceConnection<T> implements android.content.ServiceConnection {

    private static final long TIMEOUT = 5000;

    public interface BinderConverter {
        Object convert(IBinder binder);
    }

    private final Context context;
    private final BinderConverter converter;
    private final String action;
    private final String servicePackage;
    private final String callerPackage;
    private boolean bound;
    private boolean connected;
    private T service;

    public ServiceConnection(Context context, BinderConverter converter, String action, String servicePackage,
                             String callerPackage) {
        this.context = context.getApplicationContext();
        this.converter = converter;
        this.action = action;
        this.servicePackage = servicePackage;
        this.callerPackage = callerPackage;
    }

    /**
     * Returns null when the bind fails or does not complete within the timeout.
     */
    public synchronized T getService() {
        if (!bound) {
            Intent intent = new Intent(action);
            intent.setPackage(servicePackage);
            intent.putExtra("packageName", callerPackage);
            bound = true;
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                release();
                return null;
            }
        }
        long end = System.currentTimeMillis() + TIMEOUT;
        try {
            while (!connected && Looper.myLooper() != Looper.getMainLooper() && System.currentTimeMillis() < end) {
                wait(end - System.currentTimeMillis());
            }
        } catch (InterruptedException e) {
            Log.w("ServiceConnection", e);
        }
        return service;
    }

    public synchronized void release() {
        if (bound) {
            context.unbindService(this);
        }
        bound = false;
        connected = false;
        service = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = (T) converter.convert(binder);
        connected = true;
        notifyAll();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
        connected = false;
    }
}
