package com.miradex.iPushUi;

import android.view.View;

/**
 * Opens the storage root to add a folder to the owner's list.
 */
final class SortClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	SortClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		FileClassification.browseStorage(this.owner);
	}
	
}
