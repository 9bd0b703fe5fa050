package com.bridenor.activity;

/**
 * Background loop that sends message 666 to countdownHandler once a second while sendingCode is
 * true. It ends when RegisterCountdownHandler clears sendingCode.
 */
class RegisterCountdown implements Runnable {

    final KLRegisterActivity activity;

    RegisterCountdown(KLRegisterActivity klRegisterActivity) {
        activity = klRegisterActivity;
    }

    public void run() {
        while (activity.sendingCode) {
            activity.countdownHandler.sendEmptyMessage(666);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
