/*
 * Runs tasks on a new background thread or on the main thread; main-thread tasks run at once when
 * the caller is already on it.
 */
package com.meizu.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread utilities.
 */
public final class ThreadUtils {

    /**
     * Bound to the main looper at class load, so it posts to the UI thread whichever thread first
     * loads the class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable r) {
        new Thread(r).start();
    }
    
    /**
     * 在UI线程中运行
     *
     * @param r
     *            the runnable.
     */
    public static void runOnMainThread(Runnable r) {
        runOnMainThread(r, 0);
    }

    private static void runOnMainThread(Runnable r, long delay) {
        // A positive delay always posts, even when called from the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()
                && delay <= 0) {
            r.run();
        } else {
            mainHandler.postDelayed(r, delay);
        }
    }
}
