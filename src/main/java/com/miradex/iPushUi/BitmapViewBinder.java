/*
 * Lets a SimpleAdapter put Bitmap values into ImageView rows. Returning false for any other view
 * or value leaves the adapter's own binding in place.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class BitmapViewBinder implements SimpleAdapter.ViewBinder {
	
	private final FileClassification owner;
	
	BitmapViewBinder(FileClassification owner) {
		this.owner = owner;
	}

	@Override
	public final boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean bind = false;
		// Only an ImageView given a Bitmap is bound here.
		if (view instanceof ImageView & data instanceof Bitmap) {
			ImageView imageView = (ImageView)view;
			Bitmap bitmap = (Bitmap)data;
			imageView.setImageBitmap(bitmap);
			bind = true;
		}
		return bind;
	}
	
}
