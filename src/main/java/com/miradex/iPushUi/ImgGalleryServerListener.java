package com.miradex.iPushUi;

import android.util.Log;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class ImgGalleryServerListener implements ChannelReadyListener 
{
	final ImgGallery gallery;
	
	ImgGalleryServerListener(ImgGallery g)
	{
		this.gallery = g;
	}

	// Used by the owning gallery; the byte argument is ignored
	ImgGalleryServerListener(ImgGallery g, byte unused)
	{
		this(g);
	}
	
	/**
	 * Keeps the server handed over when the channel is ready and logs the event at error level.
	 */
	public final void onConnected(ChannelServer server)
	{
		this.gallery.channelServer = server;
		Log.e("getServerChannelevt ", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
}
