/*
 * Receives the failed task id and its exception from message -1.
 */
package com.miradex.iPushUi;

public abstract interface DownloadErrorListener
{
	public abstract void onError(int taskID, Exception exception);
}
