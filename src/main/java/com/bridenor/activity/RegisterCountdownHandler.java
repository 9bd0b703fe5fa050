package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.AppConfig;

/**
 * Updates KLRegisterActivity's code button on each 666 tick from RegisterCountdown, counting
 * countdownSeconds up and showing the seconds left.
 */
class RegisterCountdownHandler extends Handler {

    final KLRegisterActivity activity;

    RegisterCountdownHandler(KLRegisterActivity klRegisterActivity) {
        activity = klRegisterActivity;
    }

    public void handleMessage(Message message) {
        if (message.what != 666) {
            return;
        }
        // Starting from 0, ticks show 60, 59 … 1 and raise the count to 60. The next tick makes
        // the button clickable, restores its color and text, stops the loop and sets the count
        // back to 0.
        if (activity.countdownSeconds == 60) {
            activity.codeButton.setClickable(true);
            activity.sendingCode = false;
            activity.codeButton.setTextColor(activity.getResources().getColor(AppConfig.getResId(activity, "bgfont_white", "color")));
            activity.codeButton.setText("获取验证码");
            activity.countdownSeconds = 0;
        } else {
            activity.codeButton.setText("发送" + (60 - activity.countdownSeconds) + "秒");
            activity.countdownSeconds++;
        }
    }
}
