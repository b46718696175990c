/*
 * LAN and WAN network channels, coded 100 and 101.
 */
package com.miradex.iPushApi;

public enum NetChannelType {
	NETChannelLan(100),
	NETChannelWan(101),;
	
	private final int code;
	 
	NetChannelType(int code) {
       this.code = code;
    }
	
	public int getCode() {
        return this.code;
    }
}
