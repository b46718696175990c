/*
 * SimpleAdapter.ViewBinder that places Bitmap values straight into ImageViews.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class LocalDirListImageBinder implements SimpleAdapter.ViewBinder {

	final LocalDirList list;

	LocalDirListImageBinder(LocalDirList localDirList) {
		this.list = localDirList;
	}

	LocalDirListImageBinder(LocalDirList localDirList, byte unused) {
		this(localDirList);
	}

	@Override
	public final boolean setViewValue(View view, Object data, String text) {
		boolean isImageView = view instanceof ImageView;
		boolean isBitmap = false;
		if (isImageView) {
			isBitmap = data instanceof Bitmap;
		}
		boolean bound = false;
		// It returns true only for an ImageView paired with a Bitmap. Any other pair returns
		// false, which leaves the binding to SimpleAdapter's default.
		if (isBitmap) {
			ImageView imageView = (ImageView) view;
			imageView.setImageBitmap((Bitmap) data);
			bound = true;
		}
		return bound;
	}

}
