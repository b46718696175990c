package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Used by ShareApp to manage the Cancel option for dialog */
final class ShareAppCancelDialogListener implements DialogInterface.OnClickListener {
    final ShareAppWin owner;
    
    // constructor
    ShareAppCancelDialogListener(ShareAppWin app){
        owner = app;
    }
    
    /**
     * Cancel closes the dialog and then finishes the owning ShareAppWin activity too.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.finish();
    }
}
