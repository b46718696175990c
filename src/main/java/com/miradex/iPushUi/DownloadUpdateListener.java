/*
 * Receives a new download percent and its task id from message 1.
 */
package com.miradex.iPushUi;

public abstract interface DownloadUpdateListener
{
	public abstract void onUpdate(int progress, int taskID);
}
