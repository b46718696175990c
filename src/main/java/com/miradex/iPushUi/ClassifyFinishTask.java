package com.miradex.iPushUi;

/**
 * Rebuilds the list, closes the progress dialog, then expands history, in that order.
 */
final class ClassifyFinishTask implements Runnable {
	
	private final FileClassification owner;
	
	ClassifyFinishTask(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.updateDirectoryList(this.owner.listType);
		this.owner.progressDialog.dismiss();
		this.owner.expandHistory();
	}
	
}
