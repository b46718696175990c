/*
 * Click handler that pushes the gallery's current image by calling pushCurrentImage.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryPlayListener implements View.OnClickListener
{
	final ImgGallery gallery;

	ImgGalleryPlayListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}

	public final void onClick(View v)
	{
		this.gallery.pushCurrentImage();
	}
}
