/*
 * Push outcome codes in the 100s and download or receive states in the 200s, ending with
 * STATE_REC_SHOW at 204.
 */
package com.miradex.iPushApi;

/*
 * 推送状态
 *
 */

public enum PushState {
	
	STATE_PUSH_OK(100), STATE_PUSH_FAIL(101), 
	STATE_DOWNLOAD_NONE(200), STATE_DOWNLOAD_CANNEL(201), STATE_DOWNLOAD_FAIL(202), STATE_DOWNLOAD_OK(203),
	STATE_REC_SHOW(204);

	private int code;

	PushState(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
