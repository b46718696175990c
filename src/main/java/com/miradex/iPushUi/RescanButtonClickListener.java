package com.miradex.iPushUi;

import android.view.View;

/**
 * Rescans the owner's pictures, as RescanPanelClickListener does.
 */
final class RescanButtonClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	RescanButtonClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		FileClassification.rescanPictures(this.owner);
	}
	
}
