package com.miradex.iPushUi;

import android.view.View;

/**
 * Opens the owner's sort dialog.
 */
final class SortClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	SortClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.showSortDialog();
	}
	
}
