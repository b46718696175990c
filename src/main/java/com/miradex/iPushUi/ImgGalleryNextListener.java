package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryNextListener implements View.OnClickListener
{
	final ImgGallery gallery;

	ImgGalleryNextListener(ImgGallery g)
	{
		this.gallery = g;
	}

	public final void onClick(View v)
	{
		// Advances the gallery by one image on each click.
		gallery.showNextImage();
	}
}
