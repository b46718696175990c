/*
 * Stores the ChannelServer delivered through ChannelReadyListener in TrustManagerWin's
 * channelServer field once the channel connects.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

/* Stores the channel server for the parent */
final class TrustManagerChannelCallback implements ChannelReadyListener {
    final TrustManagerWin owner;
    
    /* constructor */
    TrustManagerChannelCallback(TrustManagerWin app){
        owner = app;
    }
    
    @Override
    public void onConnected(ChannelServer channel) {
        // Each later connect replaces the stored channel.
        owner.channelServer = channel;
    }
}
