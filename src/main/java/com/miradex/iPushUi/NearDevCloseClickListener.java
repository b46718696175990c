/*
 * Click handler that finishes the owning NearDev activity when its view is clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NearDevCloseClickListener implements View.OnClickListener {

	final NearDev owner; // outer this
	
	NearDevCloseClickListener(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
