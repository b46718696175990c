package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class DevInfoServerListener implements ChannelReadyListener {

	final LocalDevInfo info;

	private DevInfoServerListener(LocalDevInfo localDevInfo) {
		this.info = localDevInfo;
	}

	DevInfoServerListener(LocalDevInfo localDevInfo, byte b) {
		this(localDevInfo);
	}

	@Override
	public final void onConnected(ChannelServer server) {
		// The server is stored before the sync, so the sync runs with it already in place.
		this.info.channelServer = server;
		LocalDevInfo.syncSharedFolders(this.info.folderDb, server);
	}

}
