/*
 * Any click, regardless of the view clicked, calls the static rescanPictures with the
 * FileClassification passed to the constructor.
 */
package com.miradex.iPushUi;

import android.view.View;

/**
 * Rescans the owner's pictures.
 */
final class FilterClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	FilterClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		FileClassification.rescanPictures(this.owner);
	}
	
}
