/*
 * Callback that is handed the ChannelServer once the channel service's binder connects.
 */
package com.miradex.iPushApi;

import com.miradex.iPushServer.ChannelServer;

public interface ChannelReadyListener {
	public void onConnected(ChannelServer  server);
}
