package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class ChannelServerCallback2 implements ChannelReadyListener {

  final PushWin pushWin;

  private ChannelServerCallback2(PushWin pushWin) {
    this.pushWin = pushWin;
  }

  ChannelServerCallback2(PushWin pushWin, byte unused) {
    this(pushWin);
  }
  
	@Override
	public final void onConnected(ChannelServer server) {
		this.pushWin.channelServer = server;
	}
	
}
