/*
 * Turns a chosen disc-menu index into an action by comparing the label at that index in
 * device.menuLabels with string resources. One label opens the share app, another opens the local
 * directory list, and any other label opens that file classification.
 */
package com.miradex.iPushUi;

import android.content.res.Resources;

import com.miradex.iPushApi.DiscMenuListener;

final class MenuItemListener implements DiscMenuListener {

	final MyDevice device;
	
	private MenuItemListener(MyDevice device) {
		this.device = device;
	}

	MenuItemListener(MyDevice device, byte b) {
		this(device);
	}
	
	@Override
	public final void onItemSelected(int index) {
		// Indexes above 5 return at once, so menuLabels is read only up to index 5.
		if (index > 5)	return;
		String item = device.menuLabels[index];
		// get the resource from the Context
		Resources resources = device.getResources();
		// the trusted devices item
		if (resources.getString(R.string.disc_menu_trust_devices).equals(item)) {
			MyDevice.openShareApp(device);
		}
		// the put trust item
		else if (resources.getString(R.string.disc_menu_put_trust).equals(item)) {
			MyDevice.openLocalDirList(device);
		} else {
			// A label that matches neither resource is passed on as the classification name.
			MyDevice.openFileClassification(device, item);
		}
	}
}
