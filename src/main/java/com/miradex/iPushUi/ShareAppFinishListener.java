package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on Back button  */
final class ShareAppFinishListener implements View.OnClickListener {
    /* Reference for parent object member */
    final ShareAppWin owner;
    
    // constructor
    ShareAppFinishListener(ShareAppWin app){
        // Back simply finishes the owning ShareAppWin; this listener saves no state first.
        owner = app;
    }
    
    /* On click event for back button */
    public void onClick(View v) {
        // finish activity
        owner.finish();
    }
}
