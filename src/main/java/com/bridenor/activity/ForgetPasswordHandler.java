/*
 * Turns messages from the countdown thread and the request listener into changes on the
 * forgot-password screen. Message 666 advances or ends the resend countdown, 13 shows the server
 * message and closes the screen, and 20 and 3 only show a message.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.AppConfig;
import com.bridenor.model.ApiResponse;

class ForgetPasswordHandler extends Handler {

    final KLForgetpasswordActivity activity;

    ForgetPasswordHandler(KLForgetpasswordActivity klForgetpasswordActivity) {
        activity = klForgetpasswordActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 666:

                // Each tick adds one to countdown, so the label reads 60 minus the ticks so far;
                // at 15 it shows 45 seconds. On tick 60 the button is reset, canSendCode goes
                // false so the loop stops, and the count restarts at 0.
                if (activity.countdown == 60) {
                    activity.sendCodeButton.setClickable(true);
                    activity.canSendCode = false;
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(AppConfig.getResId(activity, "bgfont_white", "color")));
                    activity.sendCodeButton.setText("获取验证码");
                    activity.countdown = 0;

                } else {
                    activity.sendCodeButton.setText("发送" + (60 - activity.countdown) + "秒");
                    activity.countdown++;
                }

                break;

            case 13:
                // Messages 13 and 3 carry an ApiResponse in obj, while 20 carries a plain String,
                // so the casts must match the sender.
                activity.showMsg(((ApiResponse) message.obj).getMessage());
                activity.finish();
                break;

            case 20:
                activity.showMsg((String) message.obj);
                break;

            case 3:
                activity.showMsg(((ApiResponse) message.obj).getMessage());
                break;

        }
    }

}
