package com.miradex.iPushUi;

import android.view.View;

/**
 * Opens the owner's filter dialogs.
 */
final class FilterClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	FilterClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.showFilterDialogs();
	}
	
}
