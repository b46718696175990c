package com.miradex.iPushUi;

import android.os.SystemClock;

final class LocalDirListDelayedRefreshRunnable implements Runnable {

	final LocalDirList list;

	LocalDirListDelayedRefreshRunnable(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void run() {
		// This sleeps 500 ms on whatever thread runs it, then pushes the queued records.
		SystemClock.sleep(500L);
		this.list.sendPendingTasks();
	}

}
