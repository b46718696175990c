/*
 * Saves the channel server handed over on connection into the details view's channelServer field,
 * replacing any earlier one, for the view's later use.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class HrecordDetailsServerListener implements ChannelReadyListener
{
	final HrecordDetailsView view;

	private HrecordDetailsServerListener(HrecordDetailsView view)
	{
		this.view = view;
	}

	// Used by the owning view; the byte argument is ignored
	HrecordDetailsServerListener(HrecordDetailsView view, byte unused)
	{
		this(view);
	}

	public final void onConnected(ChannelServer server)
	{
		this.view.channelServer = server;
	}
}
