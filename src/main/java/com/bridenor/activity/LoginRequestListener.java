/*
 * Handles the login API result for KLLoginActivity. An enabled AccountInfo copies its session
 * fields into AppConfig and reports success through sendLoginResult. The account and password are
 * then saved to the activity's accountStore, AppUtils and AppConfig, and message 5 is posted,
 * which LoginHandler turns into the success toast and close. A disabled account or a null result
 * reports failure with empty fields and posts message 20 with text.
 */
package com.bridenor.activity;

import com.bridenor.api.AppConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.AccountInfo;
import com.bridenor.utils.AppUtils;

class LoginRequestListener implements ApiRequestListener {

    final KLLoginActivity activity;
    final String account;
    final String password;

    LoginRequestListener(KLLoginActivity klLoginActivity, String account, String password) {
        activity = klLoginActivity;
        this.account = account;
        this.password = password;
    }

    public void onError(int i) {
        // The numeric error code is added to the end of the message text.
        activity.sendData(20, "网络连接失败，请检查您的网络连接!" + i, activity.handler);
    }

    public void onSuccess(Object obj) {
        if (obj != null) {
            AccountInfo accountinfo = (AccountInfo) obj;
            if (accountinfo.getEnabled()) {
                AppConfig.uid = accountinfo.getUid();
                AppConfig.sessionId = accountinfo.getSessionId();
                AppConfig.token = accountinfo.getToken();
                AppConfig.phone = accountinfo.getPhone();
                // Taken from what the user typed, not from the response.
                AppConfig.account = account;
                AppConfig.email = accountinfo.getEmail();
                AppConfig.avatar = accountinfo.getAvatar();
                AppConfig.address = accountinfo.getAddress();
                // The session id fills two of the argument positions.
                activity.sendLoginResult("success",
                        accountinfo.getNickname(),
                        account,
                        accountinfo.getUid(), accountinfo.getSessionId(),
                        accountinfo.getToken(), accountinfo.getSessionId());

                // 保存帐号到本地
                activity.accountStore.saveAccount(account, password, accountinfo.getUid());
                AppUtils.saveAccountInfo(activity, accountinfo);
                AppConfig.saveAccount(account, password, accountinfo.getUid());
                activity.sendData(5, obj, activity.handler);
            } else {
                activity.sendLoginResult("fail",
                        "", "", "", "", "", "");
                // For a disabled account, the nickname field from the response is shown as the
                // error text.
                activity.sendData(20,
                        accountinfo.getNickname(),
                        activity.handler);
            }
        } else {
            activity.sendLoginResult("fail", "", "", "", "", "", "");
            activity.sendData(20,
                    "网络连接失败，请检查您的网络连接!",
                    activity.handler);
        }
    }
}
