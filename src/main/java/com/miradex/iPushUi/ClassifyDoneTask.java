/*
 * Reloads the owner's list for its current listType, sends message 0 to the owner's updateHandler
 * so the adapter refreshes, then dismisses the progress dialog.
 */
package com.miradex.iPushUi;

import android.os.Message;

final class ClassifyDoneTask implements Runnable {
	
	private final FileClassification owner;
	
	ClassifyDoneTask(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		FileClassification.loadCategory(this.owner, this.owner.listType);
		Message message = new Message();
		message.what = 0;
		this.owner.updateHandler.sendMessage(message);
		this.owner.progressDialog.dismiss();
	}
	
}
