/*
 * Collects usage items, each a tag, a name and a count, then reports them one at a time through
 * ActivityStats.sendItem. File, Bluetooth and destination items are added at most once per tag and
 * name, with count 1. App items are always appended, with the version code as the count. sendItems
 * leaves the list intact, so clearItems must run before a new batch is collected, or the old items
 * are sent again.
 */
package com.miradex.iPushApi;

import android.content.Context;

import com.analytics.events.ActivityStats;
import com.miradex.iPushServer.DevNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PushItemCollector {
	private Context context;
	private List items;
	private static String fileTag = "ePushFile";
	private static String appTag = "ePushAPP";
	private static String destTag = "ePushDest";
	private static String bluetoothTag = "ePushByBluetooth";
	
	public PushItemCollector(Context ctx) {
		context = ctx;
		items = new ArrayList();
	}

	/**
	 * Matches on both tag and name, so the same category name can appear under different tags.
	 */
	private PushItem findItem(String tag, String name) {
		for (Iterator iter = items.iterator(); iter.hasNext(); ) {
			PushItem item = (PushItem)iter.next();
			if (item.getTag().equals(tag) && item.getName().equals(name)) {
				return item;
			}
		}
		
		return null;
	}
	
	public final void clearItems() {
		items.clear();
	}
	
	public final void addFileItem(int fileType) {
		String name = FileUtils.getFileCategory(fileType);

		if (this.findItem(fileTag, name) == null) {
			PushItem item = new PushItem(fileTag, name, 1);
			
			items.add(item);
		}
	}
	
	public final void addBluetoothItem(String path) {
		// The path is first turned into a type code, then into the same category name that
		// addFileItem uses.
		String name = FileUtils.getFileCategory(FileUtils.getFileTypeCode(context, path));
		
		if (this.findItem(bluetoothTag, name) == null) {
			PushItem item = new PushItem(bluetoothTag, name, 1);
			
			items.add(item);
		}
	}
	
	/**
	 * No duplicate check: adding the same app twice sends two items.
	 */
	public final void addAppItem(String name, int verCode) {
		PushItem item = new PushItem(appTag, name, verCode);
		
		items.add(item);
	}
	
	public final void sendItems() {
		for (Iterator iter = items.iterator(); iter.hasNext(); ) {
			PushItem item = (PushItem)iter.next();
			
			ActivityStats.sendItem(context, item.getTag(), item.getName(), item.getCount());
		}
	}
	
	public final void addDestItem(String deviceID) {
		// Resolves the device through AppState's device list, so an unknown ID adds nothing. Items
		// are deduplicated by device type name, not by ID.
		DevNode node = AppState.findDevice(deviceID);
		if (node != null) {
			String tagName = FileUtils.getDeviceTypeName(node.getType());
			if (this.findItem(destTag, tagName) == null) {
				PushItem item = new PushItem(destTag, tagName, 1);
				
				items.add(item);
			}
		}
	}
}
