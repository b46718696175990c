package com.miradex.iPushUi;

import android.os.Message;

import java.io.File;

final class LocalDirListShareRunnable implements Runnable {

	private final File[] files;
	final LocalDirList list;
	private final boolean newDir;

	LocalDirListShareRunnable(LocalDirList localDirList, File[] files,
			boolean newDir) {

		this.list = localDirList;
		this.files = files;
		this.newDir = newDir;
	}

	@Override
	public final void run() {
		// The progress dialog is dismissed before the result is posted. The flag travels as arg1
		// 100 or 200 under what 1, and LocalDirListHandler maps that back to true or false.
		this.list.progressDialog.dismiss();
		Message message = new Message();
		if (this.newDir) {
			message.arg1 = 100;
		} else {
			message.arg1 = 200;
		}
		message.what = 1;
		// The files travel as obj, so LocalDirListHandler fills the list on the list's own thread.
		message.obj = this.files;
		this.list.handler.sendMessage(message);
	}

}
