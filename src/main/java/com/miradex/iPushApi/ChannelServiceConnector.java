/*
 * Starts and binds the channel service as soon as it is constructed, and reports the ready server
 * through an optional listener. The connection callback writes channelServer and reads listener,
 * so both are package-visible fields.
 */
package com.miradex.iPushApi;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.miradex.iPushServer.ChannelServer;

/*
 * 用于绑定Channel Service的类
 */
public final class ChannelServiceConnector {
	ChannelServer channelServer;
	/**
	 * This is null until setListener is called. It is read only at connect time, so a listener set
	 * after the bind completes is not called for that connection.
	 */
	ChannelReadyListener listener = null;
	private Context context;
	private ServiceConnection connection = new ChannelServiceConnection(this);

	public ChannelServiceConnector(Context context) {
		this.context = context;
		Intent service = new Intent(this.context, ChannelServer.class);
		// Starting before binding keeps the service alive after unbind until it is stopped.
		context.startService(service);
		context.bindService(service, this.connection, Context.BIND_AUTO_CREATE);
	}

	public final void stopChannelService() {
		context.stopService(new Intent(this.context, ChannelServer.class));
	}

	public final void setListener(ChannelReadyListener listener) {
		this.listener = listener;
	}

	public final void unbindChannelService() {
		this.context.unbindService(this.connection);
	}
}
