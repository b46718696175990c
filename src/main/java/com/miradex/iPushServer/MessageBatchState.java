/*
 * Mutable counters for one multi-part batch: its size, the parts received and the sending device.
 */
package com.miradex.iPushServer;

public final class MessageBatchState {
	
	public int total = 0;
	public int received = 0;
	public String deviceId = "";
	
	public final void reset() {
		total = 0;
		received = 0;
		deviceId = "";
	}
	

}
