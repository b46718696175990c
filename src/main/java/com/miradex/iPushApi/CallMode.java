/*
 * Two push modes, each with an integer code: NORMAL is 0 and CALL is 1.
 */
package com.miradex.iPushApi;

/*
 * 推送模式
 */
public enum CallMode {
	NORMAL(0), CALL(1);

	private int code;

	CallMode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
