/*
 * One file sent in a push, keyed by a push id that DevicePushList matches incoming results
 * against.
 */
package com.miradex.iPushApi;

public final class PushFileRecord {

	private long id;//推送id
	private String name;//待推送文件名
	private String address;//待推送文件路径
    private int resultCode;//待推送文件结果
    private long time;//推送文件时间

    public PushFileRecord(long id, String name, String address, long time) {
        this.id = id;
        this.name = name;
        this.address = address;
        // The result stays 0 until setResultCode stores the code reported for this file.
        this.resultCode = 0;
        this.time = time;
    }

	public final long getTime() {
		return this.time;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * Compares the primitive id by value, so setId changes which results this record will match.
	 */
	public final boolean matchesId(long id) {
		return this.id == id;
	}

	public final String getAddress() {
		return this.address;
	}

	public final long getId() {
		return this.id;
	}

	public final int getResultCode() {
		return this.resultCode;
	}
}
