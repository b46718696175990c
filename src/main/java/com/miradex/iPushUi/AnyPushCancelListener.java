package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Used by AnyPushPreference to dismiss a dialog */
final class AnyPushCancelListener implements DialogInterface.OnClickListener {
    /* Parent object reference */
    final AnyPushPreference owner;
    
    // constructor
    AnyPushCancelListener(AnyPushPreference preference) {
        owner = preference;
    }
    
    /**
     * Only cancels the dialog; the AnyPushPreference screen itself stays open.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
