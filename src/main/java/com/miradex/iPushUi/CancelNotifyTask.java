/*
 * Timer task that, once its Timer fires it, cancels a fixed-id notification through the
 * NotificationManager passed in at construction.
 */
package com.miradex.iPushUi;

import android.app.NotificationManager;

import java.util.TimerTask;

final class CancelNotifyTask extends TimerTask {
	
	final MyDevice device; // outer this
	private final NotificationManager notificationManager;
	
	CancelNotifyTask(MyDevice device, NotificationManager notifyManager) {
		this.device = device;
		notificationManager = notifyManager;
	}
	
	/**
	 * Runs on the Timer's own background thread, not on the UI thread.
	 */
	@Override
	public final void run() {
		// cancel the notification after a while...
		notificationManager.cancel(1002);
	}
}
