package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.model.ApiResponse;

/**
 * Shows register-screen results as toasts: what 3 shows an ApiResponse's message and what 20 shows
 * a String. What 13 announces success, clears sendingCode so the countdown loop stops, and closes
 * the activity. Other codes are ignored.
 */
class RegisterHandler extends Handler {

    final KLRegisterActivity activity;

    RegisterHandler(KLRegisterActivity klRegisterActivity) {
        activity = klRegisterActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                activity.showMsg(((ApiResponse) message.obj).getMessage());
                break;
            case 20:
                activity.showMsg((String) message.obj);
                break;
            case 13:
                activity.showMsg("注册成功");
                activity.sendingCode = false;
                activity.finish();
                break;
        }
    }
}
