/*
 * Shows a light-themed alert reporting a cancelled install and stores it in checker.dialog, so
 * dismissDialog or DismissProgressRunnable can close it later.
 */
package com.meizu.gamesdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class InstallCancelDialogRunnable implements Runnable {

    final UpdateChecker checker;

    InstallCancelDialogRunnable(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Activity activity = checker.activity;
        DialogInterface.OnClickListener clickListener = new InstallCancelOkListener(this);
        DialogInterface.OnCancelListener cancelListener = new InstallCancelListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("魅族游戏框架安装失败");
        builder.setMessage("您取消了安装");
        builder.setPositiveButton("确定", clickListener);
        // Back presses and outside touches do not cancel this dialog, so the positive button is
        // the normal way out.
        builder.setCancelable(false);
        builder.setOnCancelListener(cancelListener);
        checker.dialog = builder.show();
    }
}
