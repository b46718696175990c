/*
 * Hands the connected ChannelServer to ShareAppWin by writing it into the owner's channelServer
 * field when onConnected fires.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

/* Stores the channel server for the parent */
final class ShareAppChannelCallback implements ChannelReadyListener {
    final ShareAppWin owner;
    
    /* constructor */
    ShareAppChannelCallback(ShareAppWin app){
        owner = app;
    }
    
    @Override
    public void onConnected(ChannelServer channel) {
        // Each later connect replaces the stored channel.
        owner.channelServer = channel;
    }
}
