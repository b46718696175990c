package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigClickListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigClickListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
        // Opens the receive settings page; no state changes here.
        SysConfig.openRevSetting(owner);
    }
}
