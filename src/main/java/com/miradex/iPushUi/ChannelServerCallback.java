/*
 * Receives the ChannelServer once its channel is ready and stores it in the owning NearDev's
 * channelServer field for later calls.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class ChannelServerCallback implements ChannelReadyListener {

	final NearDev owner; // outer this
	
	private ChannelServerCallback(NearDev owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	ChannelServerCallback(NearDev owner, byte b) {
		this(owner);
	}
	
	@Override
	public final void onConnected(ChannelServer channelServer) {
		// get the ChannelServer instance
		owner.channelServer = channelServer;
	}
}
