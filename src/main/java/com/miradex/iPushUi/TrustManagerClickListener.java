package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on return button  */
final class TrustManagerClickListener implements View.OnClickListener {
    /* Reference for parent object member */
    final TrustManagerWin owner;
    
    // constructor
    TrustManagerClickListener(TrustManagerWin app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
        // Return button click finishes the owning TrustManagerWin with RESULT_OK.
        TrustManagerWin.finishWithResult(owner);
    }
}
