package com.miradex.iPushUi;

import android.view.View;

/* Action listener for the submit button */
final class ShareAppSubmitListener implements View.OnClickListener {
    /* Reference for parent object member */
    final ShareAppWin owner;
    
    // constructor
    ShareAppSubmitListener(ShareAppWin app){
        owner = app;
    }
    
    /* On click event for submit button */
    public final void onClick(View v) {
        // With a target device id the input is submitted to it; otherwise launch params are
        // cleared before a normal push dispatch.
        if(owner.targetDevId != null){
            // a target device id is set
            owner.pushToTargetDevice();
        }else {
            owner.launchParams.markDone(); // clean the launch params first
            owner.choosePushDevices();
        }
    }
}
