package com.miradex.iPushApi;

/*
 * 通道操作结果
 */

public enum ChannelResultCode {
	/**
	 * Result codes reported by the channel callbacks. 0 is left free: a push record holds 0 until
	 * its result arrives. getCode and value return the same code.
	 */
	ResultCodeOk(1), ResultCodeError(2), ResultCodeErrorParam(3), ResultCodeErrorRefused(4),
	ResultCodeErrorTimeout(5), ResultCodeErrorNotSupport(6), ResultCodeErrorInternal(7),
	ResultCodeErrorException(8), ResultCodeErrorVersion(9);

	private int code;

	ChannelResultCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public int value() {
		return this.code;
	}
}
