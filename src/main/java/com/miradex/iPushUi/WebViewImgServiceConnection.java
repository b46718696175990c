/*
 * Service connection that stores the bound download service binder on the image window, where the
 * window's download helper uses it.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.DownloadServiceBinder;

final class WebViewImgServiceConnection implements ServiceConnection {
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast throws ClassCastException for any other binder type; a disconnect leaves this
		// field unchanged.
		img.downloadBinder = (DownloadServiceBinder) service;
	}
        
	@Override
	public final void onServiceDisconnected(ComponentName name) { }
        
	final WebViewImg img;
        
	WebViewImgServiceConnection(final WebViewImg webViewImg) {
		this.img = webViewImg;
	}
}
