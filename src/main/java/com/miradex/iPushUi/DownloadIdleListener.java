package com.miradex.iPushUi;

/**
 * Called by DownloadHandler when no node started and every node passes isComplete().
 */
public abstract interface DownloadIdleListener
{
	public abstract void onIdle();
}
