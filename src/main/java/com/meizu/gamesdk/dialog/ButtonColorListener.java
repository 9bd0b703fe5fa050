/*
 * Colors the positive button of an AlertDialog with ThemeColors.buttonColor on show, because
 * getButton only returns the button once the dialog has been created.
 */
package com.meizu.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meizu.gamesdk.update.model.ThemeColors;

final class ButtonColorListener implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeColors.buttonColor);
    }
}
