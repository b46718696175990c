package com.miradex.iPushUi;

import android.view.View;

final class NearDevSearchClickListener implements View.OnClickListener {

	final NearDev owner; // outer this
	
	NearDevSearchClickListener(NearDev owner) {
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
