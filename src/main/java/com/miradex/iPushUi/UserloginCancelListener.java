package com.miradex.iPushUi;

import android.view.View;

/* Action listener for click event on cancel button */
final class UserloginCancelListener implements View.OnClickListener {
    /* Reference for parent object member */
    final Userlogin owner;
    
    // constructor
    UserloginCancelListener(Userlogin app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Cancel takes the same openMainPage path as save, but stores no credentials.
    	Userlogin.openMainPage(owner);
    }
}
