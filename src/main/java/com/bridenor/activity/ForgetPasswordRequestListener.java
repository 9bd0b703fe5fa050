/*
 * Receives the forgot-password API result and forwards it to the activity's handler. A network
 * error or a rejected response goes as message 20 with text. A successful response first sets
 * AppConfig.stateChanged, then goes as message 13 with the ApiResponse.
 */
package com.bridenor.activity;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResponse;

class ForgetPasswordRequestListener implements ApiRequestListener {

    final KLForgetpasswordActivity activity;

    ForgetPasswordRequestListener(KLForgetpasswordActivity klForgetpasswordActivity) {
        activity = klForgetpasswordActivity;
    }

    public void onError(int i) {
        activity.sendData(20,
                "网络连接失败，请检查您的网络连接!", activity.handler);
    }

    public void onSuccess(Object obj) {
        // A null result posts no message, so the screen shows nothing.
        if (obj != null) {
            ApiResponse aresult = (ApiResponse) obj;
            if (aresult.isSuccess()) {
                AppConfig.stateChanged = true;
                activity.sendData(13, obj, activity.handler);
            } else {
                activity.sendData(20, aresult.getMessage(), activity.handler);
            }

        }

    }

}
