package com.miradex.iPushUi;

import android.content.DialogInterface;

final class SysConfigDismissListener implements DialogInterface.OnClickListener {
    /* ignore handler which will dismiss the dialog */
    final SysConfig owner;
    
    /* constructor */
    SysConfigDismissListener(SysConfig config){
        owner = config;
    }
    
    /**
     * Ignore only dismisses the dialog; pendingDevType is kept and nothing is submitted.
     */
    public final void onClick(DialogInterface dialog, int id){
        dialog.cancel();
    }
    
}
