package com.miradex.iPushUi;

import android.view.View;

/* Action listener for button click event */
final class SysConfigActionListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SysConfig owner;
    
    // constructor
    SysConfigActionListener(SysConfig app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Click opens the feedback page through the owning SysConfig screen.
    	SysConfig.openFeedback(owner);
    }
}
