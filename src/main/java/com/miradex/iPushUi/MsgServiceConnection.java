/*
 * Hooks MyMsgessDialog up to the download service: when the service connects, its binder is stored
 * in the dialog's downloadService field and its tasks are cleared right away.
 */
package com.miradex.iPushUi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.DownloadServiceBinder;

final class MsgServiceConnection implements ServiceConnection {

	final MyMsgessDialog dialog; // outer this

	MsgServiceConnection(MyMsgessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {

		// register the connection
		dialog.downloadService = (DownloadServiceBinder) service;
		dialog.downloadService.clearTasks();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {}
}
