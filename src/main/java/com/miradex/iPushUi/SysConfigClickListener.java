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
        // Delegates to confirmExit on the owning SysConfig; no state changes here.
        owner.confirmExit();
    }
}
