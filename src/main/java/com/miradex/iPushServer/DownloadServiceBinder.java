package com.miradex.iPushServer;

import android.os.Binder;

import com.miradex.iPushApi.AppState;

import java.util.ArrayList;

public final class DownloadServiceBinder extends Binder {
	
	final DownloadService service;
	
	public DownloadServiceBinder(DownloadService service) {
		super();
		this.service = service;
	}
	
	public final void startDownload() {
		service.notifier.show();
	}
	
	public final void pauseDownload() {
		service.notifier.hide();
	}
	
	/**
	 * Rebuilds the notification hidden, shows it only when showNotification is true, then restarts the
	 * downloader.
	 */
	public final void resetDownload(boolean showNotification) {
		service.notifier.startNotification();
		if (showNotification)
			service.notifier.show();
		service.downloader.startPending();
	}
	
	public final int addTask(String url, String localpath, long size, int id) {
		// A negative id takes one less than the last automatic id, so automatic ids count down from
		// -2 and stay apart from the ids callers pass.
		if (id < 0)
			id = DownloadService.lastTaskId - 1;
		DownloadNode node = service.downloader.createNode(id, url, localpath, size);
		// The downloader rejected the task, so -1 is returned and the last id stays unchanged.
		if (node == null)
			return -1;
	
		// onTaskAdded runs only while AppState.downloadDetailsShown is set.
		if (AppState.downloadDetailsShown)
			service.onTaskAdded(node);
		
		if (id < 0)
			DownloadService.lastTaskId = id;
		// Starts the downloader on the first task after idle, or when no node runs. Later tasks
		// join the running one.
		if (service.idle == true || !service.isBusy()) {
			service.downloader.startPending();
		}
		service.idle = false;
		return id;
	}
	
	public final void setAutoDownload(boolean autoDownload) {
		service.autoDownload = autoDownload;
	}
	
	public final ArrayList getNodes() {
		return service.downloader.getNodes();
	}
	
	public final boolean isFinished(int id) {
		return service.downloader.restartNode(id);
	}
	
	public final void clearTasks() {
		service.downloader.removeFinished();
	}

	public final void cancelAll() {
		service.downloader.stopAll();
		service.downloader.getNodes().clear();
	}
	
	public final void refresh() {
		service.downloader.refresh();
	}

	/**
	 * True while the service idle flag is set, which addTask clears.
	 */
	public final boolean isPending() {
		if (service.idle)
			return true;
		return false;
	}

	public final boolean isIdle() {
		if (service.downloader.isIdle())
			return true;
		return false;
	}

}
