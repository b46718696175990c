/*
 * Message handler for LocalDirList that takes a loaded File array and fills the list with it.
 */
package com.miradex.iPushUi;

import android.os.Handler;
import android.os.Message;

final class LocalDirListHandler extends Handler {

	final LocalDirList list;

	LocalDirListHandler(LocalDirList localDirList) {
		this.list = localDirList;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1) {
			this.list.fillItems((java.io.File[]) message.obj);
			// LocalDirListShareRunnable sets arg1 to 100 for a new directory and 200 otherwise, so
			// 100 here means postLoadFinished(true).
			if (message.arg1 == 100) {
				this.list.postLoadFinished(true);
			} else {
				this.list.postLoadFinished(false);
			}
		}
	}

}
