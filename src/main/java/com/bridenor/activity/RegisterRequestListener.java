package com.bridenor.activity;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.AccountInfo;

/**
 * Handles the reply to a registration request for KLRegisterActivity. An enabled AccountInfo
 * stores phone and password in AppConfig.registeredAccount under user and password, sets autoLogin
 * and sends what 13. A disabled one sends its nickname as what 20. A null reply or network error
 * sends the network text.
 */
class RegisterRequestListener implements ApiRequestListener {

    final KLRegisterActivity activity;
    final String phone;
    final String password;

    RegisterRequestListener(KLRegisterActivity klRegisterActivity, String phone, String password, String verifyCode) {
        activity = klRegisterActivity;
        this.phone = phone;
        this.password = password;
    }

    public void onError(int i) {
        activity.sendData(20, "网络连接失败，请检查您的网络连接!", activity.registerHandler);
    }

    public void onSuccess(Object obj) {
        if (obj == null) {
            onError(0);
        } else if (((AccountInfo) obj).getEnabled()) {
            AppConfig.registeredAccount.put("user", phone);
            AppConfig.registeredAccount.put("password", password);
            AppConfig.autoLogin = true;
            activity.sendData(13, obj, activity.registerHandler);
        } else {
            activity.sendData(20, ((AccountInfo) obj).getNickname(), activity.registerHandler);
        }
    }
}
