/*
 * Binder holding one ChannelServer, which getServer hands to callers binding within the same
 * process.
 */
package com.miradex.iPushServer;

import android.os.Binder;

public final class ChannelServerBinder extends Binder {
	
	final ChannelServer server;
	
	public ChannelServerBinder(ChannelServer server) {
		super();
		this.server = server;
	}
	
	public final ChannelServer getServer() {
		return this.server;
	}

}
