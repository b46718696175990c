/*
 * Handles the channel-ready callback. It stores the connected ChannelServer on the share activity
 * and opens the shared folder at the path that pathStack last computed.
 */
package com.miradex.iPushUi;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class ServerCallbackListener implements ChannelReadyListener {
    final DevFileShareInfo shareInfo;

    private ServerCallbackListener(DevFileShareInfo activity) {
        this.shareInfo = activity;
    }

    @Override
    public final void onConnected(ChannelServer server) {
        shareInfo.channelServer = server;
        String path = shareInfo.pathStack.getCurrentPath();
        DevFileShareInfo.openSharedFolder(shareInfo, path);
    }

    /**
     * The byte argument is ignored; it only selects this package-private constructor over the
     * private one.
     */
    ServerCallbackListener(DevFileShareInfo activity, byte dummy) {
        this(activity);
    }
}
