/*
 * Receives a task id when message 2 arrives after a successful download.
 */
package com.miradex.iPushUi;

public abstract interface DownloadProgressListener
{
	public abstract void onProgress(int taskID);
}
