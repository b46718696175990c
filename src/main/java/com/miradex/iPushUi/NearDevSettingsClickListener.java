/*
 * Click handler that opens the hotspot settings through the owning NearDev, whatever view was
 * clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NearDevSettingsClickListener implements View.OnClickListener {

	final NearDev owner; // outer this
	
	NearDevSettingsClickListener(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.openHotspotSettings();
	}
}
