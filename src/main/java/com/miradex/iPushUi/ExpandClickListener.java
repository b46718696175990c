package com.miradex.iPushUi;

import android.view.View;

/**
 * Opens the same filter dialogs as FilterClickListener.
 */
final class ExpandClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	ExpandClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.showFilterDialogs();
	}
	
}
