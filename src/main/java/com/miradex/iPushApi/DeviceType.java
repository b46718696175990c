package com.miradex.iPushApi;

/*
 * 设备类型
 */

public enum DeviceType {
	/**
	 * Codes are the numbers exchanged with the channel (DevNode type, setDeviceInfo) and stored in
	 * the settings and the trusted-device table.
	 */
	DeviceTypeUnknown(0),
	DeviceTypePhone(1), DeviceTypePhoneAndroid(2), DeviceTypePhoneIphone(3), DeviceTypePhoneWindows(4),
	DeviceTypePad(5), DeviceTypePadAndroid(6), DeviceTypePadIpad(7),
	DeviceTypePc(8), DeviceTypePcLinux(9), DeviceTypePcWindows(10), DeviceTypePcMac(11),
	DeviceTypeNotebook(12), DeviceTypeNotebookChrome(13), DeviceTypeNotebookLinux(14),
	DeviceTypeNotebookMac(15), DeviceTypeNotebookWindows(16),
	DeviceTypeTV(17);

	private int code;

	DeviceType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
