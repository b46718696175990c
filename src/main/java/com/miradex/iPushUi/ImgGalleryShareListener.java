package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryShareListener implements View.OnClickListener
{
	final ImgGallery gallery;
	
	ImgGalleryShareListener(ImgGallery g)
	{
		this.gallery = g;
	}
	
	public final void onClick(View v)
	{
		// Shares the image the gallery currently shows, on each click.
		gallery.shareImage();
	}
}
