/*
 * Click handler that closes the NetViewImg screen through its finish method.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NetViewFinishListener implements View.OnClickListener {
	final NetViewImg netView;

	NetViewFinishListener(NetViewImg netViewImg) {
		this.netView = netViewImg;
	}

	@Override
	public final void onClick(View v) {
		this.netView.finish();
	}

}
