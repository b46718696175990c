/*
 * Codes 0 to 2 for how a received push is handled; AppSettings falls back to CFG_NOTICE.
 */
package com.miradex.iPushApi;

/*
 * 收到推送的处理选项
 *
 */
public enum ConfigOption {
	CFG_NOTICE(0), CFG_SAVE(1), CFG_LGNORE(2);

	private int code;

	ConfigOption(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
