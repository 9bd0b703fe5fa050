package com.bridenor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bridenor.api.AppConfig;

/**
 * Handles a pick in KLLoginActivity's account drop-down. It copies the chosen saved name and
 * password into the fields, makes them AppConfig's current account and closes the popup.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final KLLoginActivity activity;

    AccountItemClickListener(KLLoginActivity klLoginActivity) {
        activity = klLoginActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes three parallel lists, accountNames, accountPasswords and accountUids,
        // which must stay the same length.
        String name = activity.accountNames.get(position);
        String pwd = activity.accountPasswords.get(position);
        activity.usernameEdit.setText(name);
        activity.passwordEdit.setText(pwd);
        AppConfig.setCurrentAccount(name, pwd, activity.accountUids.get(position));
        activity.accountPopup.dismiss();
    }
}
