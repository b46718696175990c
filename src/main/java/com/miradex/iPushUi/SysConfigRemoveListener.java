package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigRemoveListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigRemoveListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Click calls confirmExit on SysConfig, which asks in the quit dialog.
    	owner.confirmExit();
    }
}
