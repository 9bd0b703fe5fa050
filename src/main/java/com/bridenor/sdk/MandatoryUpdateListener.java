package com.bridenor.sdk;

import android.view.View;

import com.bridenor.api.AppConfig;
import com.bridenor.view.UpdataDialog;

/**
 * Same as OptionalUpdateListener but closes mandatoryDialog, so each listener must be paired with
 * its own dialog.
 */
class MandatoryUpdateListener implements UpdataDialog.UpdataListener {
    UpdateDialogController updateController;
    String apkUrl;
    
    /**
     * showDialog hides next_button_updata for mandatory updates, so normally only the update
     * branch is reached.
     */
    @Override
    public void onClick(View v) {
	// Download starts before dismiss, so closing the dialog does not stop it.
	if (v.getId() == AppConfig.getResourceId(updateController.context,"button_updata", "id")) {
	    updateController.downloadApk(apkUrl);
	    updateController.mandatoryDialog.dismiss();
	} else if (v.getId() == AppConfig.getResourceId(updateController.context,"next_button_updata", "id")) {
	    updateController.mandatoryDialog.dismiss();
	}
    }
}
