/*
 * Receives the bind result for the channel service and passes the server on to the connector that
 * created it.
 */
package com.miradex.iPushApi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miradex.iPushServer.ChannelServerBinder;

/*
 * Channel Service的ServiceConnection类
*/
final class ChannelServiceConnection implements ServiceConnection {
	final ChannelServiceConnector owner;

	ChannelServiceConnection(ChannelServiceConnector connector) {
		this.owner = connector;
	}

	// Channel Service连接时被调用
	//获取Channel Server的binder对象
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast expects the service to return a ChannelServerBinder. The server is stored on
		// the connector before the listener runs, so the listener and later connector users see
		// the same object.
		this.owner.channelServer = ((ChannelServerBinder)service).getServer();//获取ChannelServer对象
		if(this.owner.listener!=null){
			this.owner.listener.onConnected(owner.channelServer);//Channel Service已连接
		}
	}

	/**
	 * A disconnect leaves the stored server reference as it was.
	 */
	public final void onServiceDisconnected(ComponentName name) {
	}
}
