/*
 * Service connection that stores the bound download service binder on the share window, so the
 * window can reach the download manager once binding completes.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.miradex.iPushServer.DownloadServiceBinder;

final class DevFileShareInfoServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast throws ClassCastException if the bound service returns a binder of any
			// other type.
			dev.downloadManager = (DownloadServiceBinder) service;
			Log.i("ServiceConnection", "downloadConnection="
							+ dev.serviceConnection);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
		
		final DevFileShareInfo dev;
		  
		DevFileShareInfoServiceConnection(final DevFileShareInfo dev) {
			this.dev = dev;
		}
}
