/*
 * Handles a choice from the folder options list for one row. Choice index 0 removes the shared
 * folder at that row's position; other choices do nothing.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

final class DeleteChoiceListener implements DialogInterface.OnClickListener {
	
	private final FileClassification owner;
	private final int position;
	
	DeleteChoiceListener(FileClassification owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case 0:
				FileClassification.removeShareFolder(this.owner, this.position);
				break;
				
			default:
				break;
		}
	}
	
}
