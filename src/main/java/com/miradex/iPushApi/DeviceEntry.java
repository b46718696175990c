/*
 * Holds one trusted device's id, nickname and type code. Only the nickname can change after
 * construction, through setNickname, and getName and getDeviceName both read it.
 */
package com.miradex.iPushApi;

/*
 * 信任设备（mydevTab中的一行）
 */
public final class DeviceEntry {
	private String deviceId;
	private String nickname;
	/**
	 * A DeviceType code, as CoreTest stores through insertDevice.
	 */
	private int type;

	public DeviceEntry(String deviceId, String nickname, int type) {
		this.deviceId = deviceId;
		this.nickname = nickname;
		this.type = type;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	/**
	 * The nickname; getDeviceName returns the same text.
	 */
	public final String getName() {
		return this.nickname;
	}

	public final String getDeviceName() {
		return this.nickname;
	}

	public final int getType() {
		return this.type;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
