/*
 * Relays connectivity broadcasts to the NearDev screen it was built for, which then rebuilds its
 * device list.
 */
package com.miradex.iPushUi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Rebuilds the device list on every connectivity broadcast, whatever the Wi-Fi state is.
 */
public class NearDevNetChangeReceiver extends BroadcastReceiver {

	  /**
	   * The screen to refresh. It is held strongly for as long as this receiver object lives.
	   */
	  final NearDev owner;

	    public NearDevNetChangeReceiver(NearDev owner)
	    {
	        this.owner = owner;
	    }

	
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if( wifi.isConnected()){
		}
		owner.refreshList();
	}
}
