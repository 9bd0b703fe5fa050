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

                if (activity.countdown == 60) {
                    activity.sendCodeButton.setClickable(true);
                    activity.canSendCode = false;
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(AppConfig.getResId(activity, "bgfont_white", "color")));
                    activity.sendCodeButton.setText("获取验证码");
                    activity.countdown = 0;

                } else {
                    activity.sendCodeButton.setText((new StringBuilder("发送"))
                            .append((60 - activity.countdown)).append("秒").toString());
                    KLForgetpasswordActivity klforgetpasswordactivity = activity;
                    klforgetpasswordactivity.countdown++;
                }

                break;

            case 13:
                ApiResponse apiResponse = (ApiResponse) message.obj;
                String msg = apiResponse.getMessage();
                activity.showMsg(msg);
                activity.finish();
                break;

            case 20:
                String errorMsg = (String) message.obj;
                activity.showMsg(errorMsg);
                break;

            case 3:
                ApiResponse r = (ApiResponse) message.obj;
                String message2 = r.getMessage();
                activity.showMsg(message2);
                break;

        }
    }

}
