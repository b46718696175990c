package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigSaveListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigSaveListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Click opens the trust manager page from the owning SysConfig screen.
    	SysConfig.openTrustManager(owner);
    }
}
