/*
 * Click handler that asks the NetViewImg screen to start its download, regardless of which view
 * was clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class NetViewRefreshListener implements View.OnClickListener {
	final NetViewImg netView;

	NetViewRefreshListener(NetViewImg netViewImg) {
		this.netView = netViewImg;
	}

	@Override
	public final void onClick(View v) {
		this.netView.startDownload();
	}

}
