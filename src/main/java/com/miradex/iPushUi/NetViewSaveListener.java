/*
 * Forwards each click to saveImage of the NetViewImg it was built with.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NetViewSaveListener implements View.OnClickListener {
	final NetViewImg netView;

	NetViewSaveListener(NetViewImg netViewImg) {
		this.netView = netViewImg;
	}

	@Override
	public final void onClick(View v) {
		this.netView.saveImage();
	}

}
