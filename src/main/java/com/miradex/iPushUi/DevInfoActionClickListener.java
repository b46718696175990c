package com.miradex.iPushUi;

import android.view.View;

/**
 * Click handler that hands the click to LocalDevInfo.loadItems for its owning screen.
 */
final class DevInfoActionClickListener implements View.OnClickListener {

	final LocalDevInfo info;

	DevInfoActionClickListener(LocalDevInfo localDevInfo) {
		this.info = localDevInfo;
	}

	@Override
	public final void onClick(View view) {
		LocalDevInfo.loadItems(this.info);
	}

}
