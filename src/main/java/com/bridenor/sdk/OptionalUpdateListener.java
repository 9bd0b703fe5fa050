package com.bridenor.sdk;

import android.view.View;

import com.bridenor.api.AppConfig;
import com.bridenor.view.UpdataDialog;

/**
 * Listener for the optional update dialog; updateController and apkUrl must be set before a click, or
 * onClick throws.
 */
class OptionalUpdateListener implements UpdataDialog.UpdataListener {
    UpdateDialogController updateController;
    String apkUrl;
    
    @Override
    public void onClick(View v) {
	// Resource ids are looked up by name on each click; the update button starts the download and
	// then closes the dialog.
	if (v.getId() == AppConfig.getResourceId(updateController.context,"button_updata", "id")) {
	    updateController.downloadApk(apkUrl);
	    updateController.dialog.dismiss();
	} else if (v.getId() == AppConfig.getResourceId(updateController.context,"next_button_updata", "id")) {
	    // Skipping only closes the dialog; no download starts.
	    updateController.dialog.dismiss();
	}
    }
}
