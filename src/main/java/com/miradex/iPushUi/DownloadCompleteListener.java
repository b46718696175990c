/*
 * Receives the task id when DownloadHandler handles message 3.
 */
package com.miradex.iPushUi;

public abstract interface DownloadCompleteListener
{
	public abstract void onComplete(int taskID);
}
