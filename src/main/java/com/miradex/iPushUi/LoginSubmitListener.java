/*
 * Login button handler that reads the typed name, uses the device model when it is empty, then
 * saves the account and opens the main page.
 */
package com.miradex.iPushUi;

import android.view.View;

final class LoginSubmitListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    	act.accountName = act.accountInput.getText().toString();
		
		if (act.accountName.length() == 0) {
			act.accountName = act.deviceModel;
		}			
		
		// The length check runs after the fallback, so a 33-character name or device model shows
		// the error and stays on this screen.
		if (act.accountName.length() > 32) {
			loginAct.showLengthError(act);
		} else {
			loginAct.saveAccount(act, act.selectedType);	
		    act.openMainPage();			 
	    }
    }
   
    final loginAct act;
   
    LoginSubmitListener(final loginAct act) {
        this.act = act;
    }
}
