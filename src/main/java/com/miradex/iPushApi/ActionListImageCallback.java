/*
 * Receives finished image loads for ActionListAdapter, sets the bitmap on the ImageView tagged
 * with that URL if still present, then refreshes the adapter.
 */
package com.miradex.iPushApi;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ActionListImageCallback implements ImageLoadListener {
	final ActionListAdapter adapter;

	ActionListImageCallback(ActionListAdapter adapter) {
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
