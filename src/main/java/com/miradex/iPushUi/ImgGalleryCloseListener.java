/*
 * Closes the gallery by calling its finish() whenever the attached view is clicked.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryCloseListener implements View.OnClickListener
{
	final ImgGallery gallery;

	ImgGalleryCloseListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}

	public final void onClick(View v)
	{
		this.gallery.finish();
	}
}
