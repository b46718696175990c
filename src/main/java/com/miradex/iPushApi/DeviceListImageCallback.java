/*
 * Receives finished image loads for DeviceListAdapter, sets the bitmap on the ImageView tagged
 * with that URL if still shown, then refreshes the adapter.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class DeviceListImageCallback implements ImageLoadListener {
	final DeviceListAdapter adapter;

	DeviceListImageCallback(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		ImageView view = (ImageView) adapter.listView.findViewWithTag(url);
		if (view != null) {
			view.setImageBitmap(bitmap);
		}

		this.adapter.refresh();
	}
}
