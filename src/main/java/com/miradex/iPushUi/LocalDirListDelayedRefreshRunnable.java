package com.miradex.iPushUi;

import android.os.SystemClock;

final class LocalDirListDelayedRefreshRunnable implements Runnable {

	final LocalDirList list;

	LocalDirListDelayedRefreshRunnable(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void run() {
		// This sleeps 500 ms on whatever thread runs it, then refreshes the list.
		SystemClock.sleep(500L);
		LocalDirList.refreshList(this.list);
	}

}
