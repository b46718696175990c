package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryShareListener implements View.OnClickListener
{
	final ImgGallery gallery;
	
	ImgGalleryShareListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}
	
	public final void onClick(View v)
	{
		// Opens the device picker for the gallery's pushes, on each click.
		gallery.selectDevices();
	}
}
