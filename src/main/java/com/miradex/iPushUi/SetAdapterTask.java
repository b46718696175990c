/*
 * Attaches the owner's adapter field, as it stands when the task runs, to the owner's list.
 */
package com.miradex.iPushUi;

final class SetAdapterTask implements Runnable {
	
	private final FileClassification owner;
	
	SetAdapterTask(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.setListAdapter(this.owner.adapter);
	}
	
}
