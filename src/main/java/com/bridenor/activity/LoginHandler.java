/*
 * Turns messages posted to the login activity's handler into UI work. Message 20 shows the string
 * in obj. Messages 4 and 5 save the user with BRIDENOR.saveUserToSd, show a success toast and
 * close the screen, and 5 also sets AppConfig.stateChanged. Message 14 opens the account popup
 * under the login button.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.bridenor.api.AppConfig;
import com.bridenor.common.BRIDENOR;

class LoginHandler extends Handler {

    final KLLoginActivity activity;

    LoginHandler(KLLoginActivity klLoginActivity) {
        activity = klLoginActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 20:
                String s = (String) message.obj;
                activity.showMsg(s);
                break;

            case 4:
                BRIDENOR.saveUserToSd(activity);
                activity.showMsg("登录成功");
                activity.finish();
                break;
            case 5:
                AppConfig.stateChanged = true;
                BRIDENOR.saveUserToSd(activity);
                activity.showMsg("登录成功");
                activity.finish();
                break;
            case 14:
                // Puts the popup at the button's left edge and bottom. For a rect 100 to 300 wide
                // and 500 to 560 high, x = 200 - 100 = 100 and y = 530 + 30 = 560.
                activity.loginButton.getGlobalVisibleRect(activity.anchorRect);
                int x = activity.anchorRect.centerX()
                        - activity.anchorRect.width() / 2;
                int y = activity.anchorRect.centerY()
                        + activity.anchorRect.height() / 2;

                activity.accountPopup.showAtLocation(
                        (android.view.View) activity.findViewById(AppConfig.getResId(activity, "linear", "id")),
                        Gravity.NO_GRAVITY, x, y);
                break;

        }
    }
}
