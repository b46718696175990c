package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on trust manager item  */
final class SysConfigTrustShareListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigTrustShareListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Shares the app text, as SysConfigShareListener does.
    	SysConfig.shareApp(owner);
    }
}
