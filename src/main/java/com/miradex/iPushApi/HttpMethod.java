/*
 * HTTP request kinds with integer codes, Invalid at 0 and Head, Get, Post and Delete at 1 to 4.
 */
package com.miradex.iPushApi;

/*
* HTTP方式
*
*/

public enum HttpMethod {
	
	Invalid(0), Head(1), Get(2), Post(3), Delete(4);

	private final int code;

	private HttpMethod(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}
}
