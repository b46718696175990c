package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Submits the selected value */
final class SysConfigApplyListener implements DialogInterface.OnClickListener {
    final SysConfig owner;
    
    /* constructor */
    SysConfigApplyListener(SysConfig config){
        owner = config;
    }
    
    public final void onClick(DialogInterface dialog, int id){
        // Submits whatever pendingDevType holds, which is the last choice picked, if any.
        SysConfig.saveDeviceType(owner, owner.pendingDevType);
        dialog.cancel();
    }
    
}
