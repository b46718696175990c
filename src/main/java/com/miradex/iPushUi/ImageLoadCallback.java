/*
 * Receives a loaded thumbnail and sets it on the grid image still tagged with its path, if there
 * is one. It then refreshes the whole adapter so getView runs again.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.miradex.iPushApi.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener
{
	final ImageListAdapter adapter;
	
	ImageLoadCallback(ImageListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final void onImageLoaded(Bitmap bitmap, String imgUrl)
	{
		ImageView img = (ImageView) this.adapter.imagesView.gridView.findViewWithTag(imgUrl);
		this.adapter.imagesView.gridView.findViewWithTag(imgUrl + "bg");
		if (img != null) img.setImageBitmap(bitmap);
		this.adapter.refresh();
	}
}
