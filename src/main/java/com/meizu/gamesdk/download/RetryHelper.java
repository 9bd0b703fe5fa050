/*
 * Runs a subclass's attempt() up to three times in a row with no delay, stopping at the first
 * success.
 */
package com.meizu.gamesdk.download;

import android.util.Log;

public class RetryHelper {
    private static final String TAG = RetryHelper.class.getSimpleName();

    public static abstract class RetryTask {

        /**
         * Returns true as soon as an attempt succeeds, and false after three failures. Each try is
         * logged with its count, 1 to 3.
         */
        public final boolean runWithRetry() {
            final int trycount = 3;//最大尝试3次
            for (int i = 0; i < trycount; i++) {
                Log.w(TAG, "retry install plugin count:" + (i + 1));
                if (attempt()) {
                    return true;
                }
            }
            return false;
        }

        protected abstract boolean attempt();
    }
}
