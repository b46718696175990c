package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * For the broadcast receiver 
 * */
final class TrustManagerReceiver extends BroadcastReceiver {
    /* broadcast listener will keep the parent for a handler */
    final TrustManagerWin owner;
    
    // constructor
    TrustManagerReceiver(TrustManagerWin parent) {
    	owner = parent;
    }
    
    /**
     * Any broadcast this receiver is registered for refreshes the list; intent contents are
     * ignored.
     */
    public final void onReceive(Context context, Intent intent) {
        TrustManagerWin.refreshAdapter(owner);
    }
}
