/*
 * Stores the ChannelServer on the LocalDirList once the channel is connected; the create-folder
 * handler later reads it.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class LocalDirListServerListener implements ChannelReadyListener {

	final LocalDirList list;

	LocalDirListServerListener(LocalDirList localDirList) {
		this.list = localDirList;
	}

	/**
	 * Takes an extra byte that is ignored and otherwise acts like the one-argument constructor.
	 */
	LocalDirListServerListener(LocalDirList localDirList, byte unused) {
		this(localDirList);
	}

	@Override
	public final void onConnected(ChannelServer server) {
		this.list.channelServer = server;
	}

}
