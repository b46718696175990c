package com.miradex.iPushUi;

import android.view.View;

final class NearDevPrimaryClickListener implements View.OnClickListener {

	final NearDev owner; // outer this
	
	NearDevPrimaryClickListener(NearDev owner) {
		this.owner = owner;		
	}
	
	/**
	 * Runs the primary button action of the owning NearDev; the clicked view is ignored.
	 */
	@Override
	public final void onClick(View view) {
		owner.onPrimaryButtonClick();
	}
}
