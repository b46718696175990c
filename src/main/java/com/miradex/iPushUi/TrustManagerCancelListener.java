package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Used by TrustManager to dismiss a dialog */
final class TrustManagerCancelListener implements DialogInterface.OnClickListener {
    final TrustManagerWin owner;
    
    // constructor
    TrustManagerCancelListener(TrustManagerWin app){
        owner = app;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the trusted device stays in the list.
        dialog.cancel();
    }
}
