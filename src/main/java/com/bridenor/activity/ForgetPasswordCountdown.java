/*
 * Background loop that posts message 666 to the activity's handler about once a second while
 * canSendCode stays true, so the countdown label is updated on the handler's thread.
 */
package com.bridenor.activity;

class ForgetPasswordCountdown implements Runnable {

    final KLForgetpasswordActivity activity;

    ForgetPasswordCountdown(KLForgetpasswordActivity klForgetpasswordActivity) {
        activity = klForgetpasswordActivity;
    }

    public void run() {
        do {
            // The handler clears canSendCode after 60 ticks, and this loop returns on the next
            // pass.
            if (activity.canSendCode) {
                activity.handler.sendEmptyMessage(666);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        } while (true);
    }

}
