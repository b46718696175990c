package com.miradex.iPushUi;

import android.content.DialogInterface;
import android.view.View;

import com.miradex.iPushServer.DevNode;

final class NearDevActionListener implements DialogInterface.OnClickListener {

	final NearDev owner; // outer this
	private final View view;
	private final int position;
	private final DevNode node;

	/**
	 * View, position and node are captured when the dialog is built and used as they are.
	 */
	NearDevActionListener(NearDev owner, View view, int pos, DevNode devNode) {
		this.owner = owner;
		this.view = view;
		position = pos;
		node = devNode;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the chosen row: 0 popup menu, 1 shared folders, 2 trust toggle, 3 cancel; other values
		// do nothing.
		switch (which) {
			case 0:
				owner.showPopupMenu(view);
				break;
			case 1:
				owner.openDeviceShares(position);
				break;
			case 2:
				owner.toggleTrust(node);
				break;
			case 3:
				dialog.cancel();
				break;
			default:
				// nothing to do
				break;
		}
	}
}
