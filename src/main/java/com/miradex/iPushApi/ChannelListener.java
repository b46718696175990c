package com.miradex.iPushApi;

import com.miradex.iPushServer.ChannelServer;

/*
 * Channel Service连接结果的监听类
 */
public abstract class ChannelListener implements ChannelReadyListener {

	/**
	 * OK when the connected server already holds its device channel, ERR otherwise.
	 */
	public void onConnected(ChannelServer channelserver) {
		if (channelserver != null && channelserver.getDevChannel() != null) {
			onServerReceivedOK();
		} else {
			onServerReceivedERR();
		}
	}

	public abstract void onServerReceivedOK();

	public abstract void onServerReceivedERR();
}
