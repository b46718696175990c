/*
 * Stores the channel server delivered on connection in the gallery's channelServer field,
 * replacing any earlier one.
 */
package com.miradex.iPushUi;

import android.util.Log;

import com.miradex.iPushApi.ChannelReadyListener;
import com.miradex.iPushServer.ChannelServer;

final class ImgGalleryServerListener implements ChannelReadyListener 
{
	final ImgGallery gallery;
	
	/**
	 * Unlike the records listeners, this constructor is package-visible, so both constructors
	 * build the same listener.
	 */
	ImgGalleryServerListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}

	// Used by the owning gallery; the byte argument is ignored
	ImgGalleryServerListener(ImgGallery gallery, byte unused)
	{
		this(gallery);
	}
	
	public final void onConnected(ChannelServer server)
	{
		this.gallery.channelServer = server;
		Log.e("getServerChannelevt ", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
}
