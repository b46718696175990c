package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on search button  */
final class ShareAppSearchListener implements View.OnClickListener {
    /* Reference for parent object member */
    final ShareAppWin owner;
    
    // constructor
    ShareAppSearchListener(ShareAppWin app){
        // Clicking hands over to the owner's onSearchRequested; this listener supplies no query or
        // extras.
        owner = app;
    }
    
    /* On click event for search button */
    public final void onClick(View v) {
        // open the search
        owner.onSearchRequested();
    }
}
