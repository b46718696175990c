/*
 * Any click, whichever view it comes from, calls the static rescanPictures with the
 * FileClassification given at construction.
 */
package com.miradex.iPushUi;

import android.view.View;

/**
 * Rescans the owner's pictures, as FilterClickListener does.
 */
final class ExpandClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	ExpandClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		FileClassification.rescanPictures(this.owner);
	}
	
}
