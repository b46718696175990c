package com.miradex.iPushUi;

import android.content.DialogInterface;

/* This choice handler disables trust on the device channel */
final class TrustManagerDisableListener implements DialogInterface.OnClickListener {
    final TrustManagerWin owner;
    
    /* constructor */
    TrustManagerDisableListener(TrustManagerWin app){
        owner = app;
    }
    
    public final void onClick(DialogInterface dialog, int id){
        // Local login state is cleared before the device channel, then the view is refreshed to
        // match both.
        // Until channelServer is set, the switch stays on.
        if (owner.channelServer != null) {
            owner.settings.setTrustManagerEnabled(false);
            owner.channelServer.getDevChannel().setTrustEnabled(false);
        }
        owner.refreshView();
        dialog.cancel();
    }
}
