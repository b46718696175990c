/*
 * Click handler that moves the gallery to the next image, as a left swipe does.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryNextListener implements View.OnClickListener
{
	final ImgGallery gallery;

	ImgGalleryNextListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}

	public final void onClick(View v)
	{
		gallery.showNextImage();
	}
}
