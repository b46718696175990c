/*
 * Saves the text typed into a SysConfig input dialog as the nickname through
 * SysConfig.saveNickname, then closes the dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.widget.EditText;

/* input dialog handler */
final class SysConfigInputListener implements DialogInterface.OnClickListener {
    /* The text input view object */
    private final EditText input;
    
    /* pop-up window's parent */
    final SysConfig owner;
    
    /* constructor */
    SysConfigInputListener(SysConfig config, EditText input){
        owner = config;
        this.input = input;
    }
    
    public final void onClick(DialogInterface dialog, int id){
        // The text is read as typed, with no trimming and no empty check, before it is saved.
        String nickname = input.getText().toString();
        SysConfig.saveNickname(owner, nickname);
        dialog.cancel();
    }
}
