package com.miradex.iPushUi;

import android.view.View;

final class NearDevSearchClickListener implements View.OnClickListener {

	final NearDev owner; // outer this
	
	NearDevSearchClickListener(NearDev outerThis) {
		owner = outerThis;		
	}
	
	/**
	 * Opens search for the owning NearDev; the clicked view is ignored.
	 */
	@Override
	public final void onClick(View view) {
		owner.onPrimaryButtonClick();
	}
}
