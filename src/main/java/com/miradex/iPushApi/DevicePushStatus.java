/*
 * Tracks one target device during a push: its identity taken from a DevNode, the file records sent
 * to it, and the counters and flags for their outcome. recordResult is called per finished file
 * and feeds the progress text and isAllFinished. evaluateResults is a separate pass that reads the
 * codes stored on the records and sets the success and failure flags. Until it runs, every flag
 * keeps its false default, so reading them earlier shows neither success nor failure.
 */
package com.miradex.iPushApi;

import com.miradex.iPushServer.DevNode;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * 跟踪某台设备的单次推送的各文件
 */
public final class DevicePushStatus {

	private String deviceId;
	private String nickname;
	private int type;
	private ArrayList records;
	private int finishedCount;
	private int successCount;
	private boolean pending;
	private boolean success;
	private boolean error;
	private boolean timeout;
	private boolean refused;
	private boolean notSupported;
	private boolean internalError;
	private boolean exception;
	private boolean versionError;

	/**
	 * A null node leaves the id and nickname null and the type 0. The record list starts empty and
	 * both counters start at zero.
	 */
	public DevicePushStatus(DevNode node) {
		if (node != null) {
			this.deviceId = node.getDeviceID();
			this.type = node.getType();
			this.nickname = node.getNickname();
		}
		this.records = new ArrayList();
		this.records.clear();
		this.pending = true;
		this.success = false;
		this.error = false;
		this.timeout = false;
		this.refused = false;
		this.notSupported = false;
		this.internalError = false;
		this.exception = false;
		this.versionError = false;
		this.successCount = 0;
		this.finishedCount = 0;
	}

	/**
	 * Counts successes, not finished files, against all records; for example, 2 successes among 5
	 * records give " (2/5)" with a leading space.
	 */
	public final String getProgressText() {
		return " (" + String.valueOf(this.successCount) + "/"
				+ this.records.size() + ")";
	}

	/**
	 * Each call adds one to the finished count whatever the code; only ResultCodeOk also adds a
	 * success.
	 */
	public final void recordResult(int resultCode) {
		if(resultCode == ChannelResultCode.ResultCodeOk.getCode()) {
			this.successCount = this.successCount + 1;
		}
		this.finishedCount = this.finishedCount + 1;
	}

	public final void addRecord(Long recordId, String name, String path, long time) {
		this.records.add(new PushFileRecord(recordId.longValue(), name, path, time));
	}

	public final void setNickname(String nickname){
		this.nickname = nickname;
	}

	/**
	 * True once the finished count equals the record count, which means a device with no records
	 * counts as finished from the start.
	 */
	public final boolean isAllFinished(){
		return this.finishedCount == this.records.size();
	}

	public final String getNickname() {
		return this.nickname;
	}

	public final int getType() {
		return this.type;
	}
	
	public final boolean isSuccess() {
		return this.success;
	}

	public final boolean isNotSupported() {
		return this.notSupported;
	}

	public final boolean isError() {
		return this.error;
	}

	public final boolean isRefused() {
		return this.refused;
	}

	public final boolean isTimeout() {
		return this.timeout;
	}

	public final boolean isInternalError() {
		return this.internalError;
	}

	public final boolean isException() {
		return this.exception;
	}

	public final boolean isVersionError() {
		return this.versionError;
	}

	/**
	 * Sets pending false and success true, then walks every record. A code equal to one of the
	 * listed failure codes clears success and raises its flag, and both ResultCodeError and
	 * ResultCodeErrorParam raise error. A code matching none leaves success as it is. Several
	 * failures can raise several flags. Flags are raised here but never lowered, so a second call
	 * keeps those of the first.
	 */
	public final void evaluateResults() {
		this.pending = false;
		this.success = true;
	    PushFileRecord record;
	    for (Iterator iterator = this.records.iterator(); iterator.hasNext(); ) {
	        if ((record = (PushFileRecord) iterator.next()).getResultCode() == ChannelResultCode.ResultCodeError.getCode()) {
	            this.success = false;
	            this.error = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorNotSupport.getCode()) {
	            this.success = false;
	            this.notSupported = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorParam.getCode()) {
	            this.success = false;
	            this.error = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorRefused.getCode()) {
	            this.success = false;
	            this.refused = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorTimeout.getCode()) {
	            this.success = false;
	            this.timeout = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorInternal.getCode()) {
	            this.success = false;
	            this.internalError = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorException.getCode()) {
	            this.success = false;
	            this.exception = true;
	        } else if (record.getResultCode() == ChannelResultCode.ResultCodeErrorVersion.getCode()) {
	            this.success = false;
	            this.versionError = true;
	        }
	    }
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final int getRecordCount() {
		return this.records.size();
	}

	public final ArrayList getRecords(){
		return this.records;
	}
}
