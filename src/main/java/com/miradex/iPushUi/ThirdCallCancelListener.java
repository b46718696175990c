/*
 * Cancelling this dialog also finishes the ThirdCall activity, so the button closes both the
 * prompt and the screen.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

/* cancel handler which closes the activity */
final class ThirdCallCancelListener implements DialogInterface.OnClickListener {
    final ThirdCall owner;
    
    /* constructor */
    ThirdCallCancelListener(ThirdCall call){
        owner = call;
    }
    
    public final void onClick(DialogInterface dialog, int id){
        dialog.cancel();
        owner.finish();
    }
}
