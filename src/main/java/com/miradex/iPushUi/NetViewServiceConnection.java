/*
 * When the download service binds, stores its binder in NetViewImg.downloader and only then starts
 * the download, so startDownload runs with downloader already set.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.DownloadServiceBinder;

final class NetViewServiceConnection implements ServiceConnection {

	final NetViewImg netView; // outer this

	NetViewServiceConnection(NetViewImg netView) {
		this.netView = netView;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		netView.downloader = (DownloadServiceBinder) service;
		netView.startDownload();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {}
}
