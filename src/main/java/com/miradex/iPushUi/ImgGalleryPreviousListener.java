/*
 * Click handler that moves the gallery back one image, as a right swipe does.
 */
package com.miradex.iPushUi;

import android.view.View;

final class ImgGalleryPreviousListener implements View.OnClickListener
{
	final ImgGallery gallery;
	
	ImgGalleryPreviousListener(ImgGallery gallery)
	{
		this.gallery = gallery;
	}
	
	public final void onClick(View v)
	{
		gallery.showPreviousImage();
	}
}
