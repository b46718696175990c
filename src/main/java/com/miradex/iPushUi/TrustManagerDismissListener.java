package com.miradex.iPushUi;

import android.content.DialogInterface;

/* This choice handler will dismiss the choice dialog */
final class TrustManagerDismissListener implements DialogInterface.OnClickListener {
    final TrustManagerWin owner;
    
    /* constructor */
    TrustManagerDismissListener(TrustManagerWin app){
        owner = app;
    }
    
    public final void onClick(DialogInterface dialog, int id){
        // Dismiss leaves trust settings unchanged; only the choice dialog closes.
        dialog.cancel();
    }
}
