package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
 * For the broadcast receiver 
 * */
final class ShareAppChangeReceiver extends BroadcastReceiver {
    /* broadcast listener will keep the parent for a handler */
    final ShareAppWin owner;
    
    // constructor
    ShareAppChangeReceiver(ShareAppWin app) {
        owner = app;
    }
    
    /**
     * Expects extras "IsADD" (boolean) and "ChangeID" (int); a missing key reads as false or 0,
     * the Bundle defaults.
     */
    public final void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        boolean isAdd = data.getBoolean("IsADD");
        int changeId = data.getInt("ChangeID");
        owner.updateItem(isAdd, changeId);
    }
}
