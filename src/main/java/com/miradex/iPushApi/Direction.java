/*
 * Marks a file as sent (code 0) or received (code 1).
 */
package com.miradex.iPushApi;

/*
 * 发送或收到的文件
 */

public enum Direction {
	DIR_SEND(0), DIR_RECVIED(1);

	private int code;

	Direction(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
