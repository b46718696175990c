package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on send button  */
final class SharePushClickListener implements View.OnClickListener {
    /* Reference for parent object member */
    final SharePushWin owner;
    
    // constructor
    SharePushClickListener(SharePushWin app){
        owner = app;
    }
    
    /* On click event for send button */
    public final void onClick(View v) {
        // Send simply delegates to chooseDevices on the owning SharePushWin activity.
        owner.chooseDevices();
    }
}
