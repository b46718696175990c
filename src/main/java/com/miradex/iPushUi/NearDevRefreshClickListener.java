/*
 * Click handler that makes the owning NearDev rebuild its device list through refreshList.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NearDevRefreshClickListener implements View.OnClickListener {

	final NearDev owner; // outer this

	NearDevRefreshClickListener(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.refreshList();
	}
}
