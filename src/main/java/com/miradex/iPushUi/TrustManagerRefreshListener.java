package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on status row  */
final class TrustManagerRefreshListener implements View.OnClickListener {
    /* Reference for parent object member */
    final TrustManagerWin owner;
    
    // constructor
    TrustManagerRefreshListener(TrustManagerWin app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
        // The status row switches trust management on, or asks before switching it off.
        TrustManagerWin.toggleTrust(owner);
    }
}
