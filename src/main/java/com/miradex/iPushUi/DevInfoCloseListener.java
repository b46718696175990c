/*
 * Click handler that calls finish() on the LocalDevInfo it was built with.
 */
package com.miradex.iPushUi;

import android.view.View;

final class DevInfoCloseListener implements View.OnClickListener {

	final LocalDevInfo info;

	DevInfoCloseListener(LocalDevInfo localDevInfo) {
		this.info = localDevInfo;
	}

	@Override
	public final void onClick(View view) {
		this.info.finish();
	}

}
