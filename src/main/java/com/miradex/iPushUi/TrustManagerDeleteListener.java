/*
 * Confirms the deletion of one trusted device: removes the entry at the list position captured at
 * construction, refreshes the TrustManagerWin adapter, then closes the dialog.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Used by TrustManager to delete a trusted device */
final class TrustManagerDeleteListener implements DialogInterface.OnClickListener {
    final TrustManagerWin owner;
    
    private final int index;
    
    // constructor
    TrustManagerDeleteListener(TrustManagerWin app, int itemIndex){
        owner = app;
        index = itemIndex;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        TrustManagerWin.removeTrustDevice(owner, index);
        // The refresh comes after the removal so the list shows the shortened data.
        TrustManagerWin.refreshAdapter(owner);
        dialog.cancel();
    }
}
