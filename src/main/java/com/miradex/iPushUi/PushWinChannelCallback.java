/*
 * Hands the ChannelServer delivered by onConnected to PushWin by writing PushWin's channelServer
 * field.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class PushWinChannelCallback implements ChannelReadyListener {

  final PushWin pushWin;

  private PushWinChannelCallback(PushWin pushWin) {
    this.pushWin = pushWin;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  PushWinChannelCallback(PushWin pushWin, byte unused) {
    this(pushWin);
  }
  
	@Override
	public final void onConnected(ChannelServer server) {
		this.pushWin.channelServer = server;
	}
	
}
