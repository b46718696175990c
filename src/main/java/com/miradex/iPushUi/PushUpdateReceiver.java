/*
 * Broadcast receiver that acts only when the CallBackFun extra is update; other values are
 * ignored.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PushUpdateReceiver extends BroadcastReceiver {
	final PushWin pushWin;

	PushUpdateReceiver(PushWin pushWin) {
		this.pushWin = pushWin;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent){
    Bundle extra = intent.getExtras();
    if (extra.getString("CallBackFun").equals("update")){
    	// Device data is refreshed before the adapter is notified, so the list redraws from
    	// updated data.
    	this.pushWin.refreshDevices();
    	((PushListAdapter)this.pushWin.getListView().getAdapter()).notifyDataSetChanged();
    }
  }	
}
