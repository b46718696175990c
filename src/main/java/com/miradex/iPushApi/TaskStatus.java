/*
 * Push task states. Codes follow declaration order, except that S_READY is 6 and S_ERR is 5.
 */
package com.miradex.iPushApi;

/*
 * 推送任务状态
 */

public enum TaskStatus {
	S_INIT(0), S_START(1), S_DOING(2), S_STOP(3), S_COMPLETE(4),S_READY(6),S_ERR(5);

	private int code;

	TaskStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
