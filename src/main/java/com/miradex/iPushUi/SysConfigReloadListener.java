package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigReloadListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigReloadListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
        // Click opens the device type dialog of the owning SysConfig.
        SysConfig.showDeviceTypeDialog(owner);
    }
}
