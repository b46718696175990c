package com.miradex.iPushUi;

/**
 * Rebuilds the list, closes the progress dialog, then posts the adapter to the list, in that order.
 */
final class ClassifyFinishTask implements Runnable {
	
	private final FileClassification owner;
	
	ClassifyFinishTask(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		FileClassification.loadCategory(this.owner, this.owner.listType);
		this.owner.progressDialog.dismiss();
		FileClassification.postListUpdate(this.owner);
	}
	
}
