package com.miradex.iPushUi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/* Action listener for click event on submit button  */
final class UserloginSaveListener implements View.OnClickListener {
    /* Reference for parent object member */
    final Userlogin owner;
    
    // constructor
    UserloginSaveListener(Userlogin app){
        owner = app;
    }
    
    /* On click event for the button */
    public final void onClick(View v) {
    	// Fields are copied to the owner before writing, and UserFlag marks saved credentials;
    	// commit writes synchronously before openMainPage runs.
    	SharedPreferences.Editor editor = owner.getPreferences(Activity.MODE_PRIVATE).edit();
    	owner.savedUserName = owner.userNameInput.getText().toString();
    	owner.savedPassword = owner.passwordInput.getText().toString();
    	editor.putString("UserName", owner.savedUserName);
    	editor.putString("UserPwd", owner.savedPassword);
    	// Commit the edits!
    	editor.putBoolean("UserFlag", true);
    	editor.commit();
    	Userlogin.openMainPage(owner);
    }
}
