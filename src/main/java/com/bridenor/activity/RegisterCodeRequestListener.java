package com.bridenor.activity;

import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResponse;

/**
 * Routes the reply to a verification-code request to KLRegisterActivity's registerHandler. A
 * successful ApiResponse goes as what 3, which RegisterHandler toasts as its message. A failed
 * reply sends its message, and a null reply or error sends the network text, both as what 20.
 */
class RegisterCodeRequestListener implements ApiRequestListener {

    final KLRegisterActivity activity;

    RegisterCodeRequestListener(KLRegisterActivity klRegisterActivity) {
        activity = klRegisterActivity;
    }

    public void onError(int i) {
        activity.sendData(20, "网络连接失败，请检查您的网络连接!", activity.registerHandler);
    }

    public void onSuccess(Object obj) {
        if (obj == null) {
            onError(0);
        } else if (((ApiResponse) obj).isSuccess()) {
            activity.sendData(3, obj, activity.registerHandler);
        } else {
            activity.sendData(20, ((ApiResponse) obj).getMessage(), activity.registerHandler);
        }
    }
}
