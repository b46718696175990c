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

	public final void addDevice(DevicePushStatus devicepushstatus) {
		this.devices.add(devicepushstatus);
	}

	/**
	 * Sets the code on the first record with this id across all devices and updates that device's
	 * counters, so ids must be unique across devices. Returns false when no record matches.
	 */
	public final boolean recordResult(long l, int i) {
	    outer:
	    for (Iterator iterator = this.devices.iterator(); iterator.hasNext(); ) {
	        DevicePushStatus s = (DevicePushStatus) iterator.next();
	        Iterator iterator2 = s.getRecords().iterator();
	        PushFileRecord r;
	        do {
	            if (!iterator2.hasNext()) {
	                continue outer;
	            }
	        } while (!(r = (PushFileRecord) iterator2.next()).matchesId(l));
	        r.setResultCode(i);
	        s.recordResult(i);
	        return true;
	    }
	    return false;
	}

	public final int getTotalCount() {
		int count = 0;
	    for (Iterator iterator = this.devices.iterator(); iterator.hasNext(); ) {
	        count += ((DevicePushStatus) iterator.next()).getRecordCount();
	    }
	    return count;
	}
}
