/*
 * Wraps a light-themed, non-cancelable AlertDialog that prompts for an upgrade, with the
 * UpdateInfo version description rendered as HTML as its message. The confirm button and cancel
 * events go through ConfirmClickListener and CancelListener to the listener given to setListener,
 * and ButtonColorListener recolors the button when the dialog shows.
 */
package com.meizu.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.WindowManager;

import com.meizu.gamesdk.update.model.UpdateInfo;

public final class UpgradeDialog {
    /**
     * Package-private so both listener classes can read it; while null, confirm and cancel events
     * are dropped.
     */
    UpgradeDialogListener listener;
    private AlertDialog dialog;

    public UpgradeDialog(Context context, UpdateInfo updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("游戏应用升级").
                setMessage(Html.fromHtml(updateInfo.mVersionDesc)).
                setCancelable(false).
                setPositiveButton("确定", new ConfirmClickListener(this)).
                setOnCancelListener(new CancelListener(this));
        dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.setOnShowListener(new ButtonColorListener());
    }

    public final void setListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    public final void show() {
        dialog.show();
    }

    public interface UpgradeDialogListener {
        void onConfirm();
        void onCancel();
    }
}
