package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on trust manager item  */
final class SysConfigExitListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigExitListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Shares the app text, as SysConfigBackListener does.
    	SysConfig.shareApp(owner);
    }
}
