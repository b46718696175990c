/*
 * Groups the DevicePushStatus entries of one push and routes each file result back to the record
 * it belongs to.
 */
package com.miradex.iPushApi;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * 跟踪某台设备的单次推送的总结果
 */
public final class DevicePushList {

	private ArrayList devices;

	public DevicePushList() {
		this.devices = new ArrayList();
	}

	public final ArrayList getDevices() {
		return this.devices;
	}

	public final void addDevice(DevicePushStatus status) {
		this.devices.add(status);
	}

	/**
	 * Searches each device's records in order for the first one with a matching id; continue outer
	 * moves on to the next device when the current one's records run out. On a hit, it stores the
	 * code on the record, counts it on the device and returns true. An empty list or no match
	 * returns false and changes nothing.
	 */
	public final boolean recordResult(long recordId, int resultCode) {
	    outer:
	    for (Iterator iterator = this.devices.iterator(); iterator.hasNext(); ) {
	        DevicePushStatus status = (DevicePushStatus) iterator.next();
	        Iterator recordIter = status.getRecords().iterator();
	        PushFileRecord record;
	        do {
	            if (!recordIter.hasNext()) {
	                continue outer;
	            }
	        } while (!(record = (PushFileRecord) recordIter.next()).matchesId(recordId));
	        record.setResultCode(resultCode);
	        status.recordResult(resultCode);
	        return true;
	    }
	    return false;
	}

	/**
	 * Sums the record counts across devices; for example, devices with 2 and 3 files give 5.
	 */
	public final int getTotalCount() {
		int count = 0;
	    for (Iterator iterator = this.devices.iterator(); iterator.hasNext(); ) {
	        count += ((DevicePushStatus) iterator.next()).getRecordCount();
	    }
	    return count;
	}
}
