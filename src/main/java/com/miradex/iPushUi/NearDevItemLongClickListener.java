/*
 * Long-press handler on NearDev's device list that opens the same device options a plain item
 * click opens.
 */
package com.miradex.iPushUi;

import android.view.View;
import android.widget.AdapterView;

final class NearDevItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final NearDev owner; // outer this

	NearDevItemLongClickListener(NearDev owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
		owner.showDeviceOptions(view, position);
		// Returning true marks the long press as consumed.
		return true;
	}
}
