/*
 * On any click, closes the FileClassification screen by calling finish on its owner.
 */
package com.miradex.iPushUi;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	private final FileClassification owner;
	
	FinishClickListener(FileClassification owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.finish();
	}
	
}
