package com.bridenor.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes KLLoginActivity's account popup on any touch of the view it is set on. Returning false
 * leaves the touch to the view's own handling.
 */
class AccountPopupTouchListener implements View.OnTouchListener {

    final KLLoginActivity activity;

    AccountPopupTouchListener(KLLoginActivity klLoginActivity) {
        activity = klLoginActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (activity.accountPopup.isShowing()) {
            activity.accountPopup.dismiss();
        }
        return false;
    }
}
