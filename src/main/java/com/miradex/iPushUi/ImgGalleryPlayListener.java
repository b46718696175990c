package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryPlayListener implements View.OnClickListener
{
	final ImgGallery gallery;

	ImgGalleryPlayListener(ImgGallery g)
	{
		this.gallery = g;
	}

	public final void onClick(View v)
	{
		// Acts on the image the gallery currently shows, on each click.
		this.gallery.pushCurrentImage();
	}
}
