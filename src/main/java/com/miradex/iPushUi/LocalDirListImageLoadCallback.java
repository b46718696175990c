/*
 * Receives thumbnails that LocalDirListAdapter requested and draws them into whichever row now
 * shows that path.
 */
package com.miradex.iPushUi;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miradex.iPushApi.ImageLoadListener;

final class LocalDirListImageLoadCallback implements ImageLoadListener {

	final LocalDirListAdapter adapter;

	LocalDirListImageLoadCallback(LocalDirListAdapter localDirListAdapter) {
		this.adapter = localDirListAdapter;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String path) {
		// The lookup uses the tags set in getView, so a row recycled to show another file is not
		// touched. If the row has scrolled away, the lookup yields null.
		ImageView imageView = (ImageView) this.adapter.list
				.getListView().findViewWithTag(path);
		RelativeLayout thumbLayout = (RelativeLayout) this.adapter.list
				.getListView().findViewWithTag(path + "bg");
		ImageView videoOverlay = (ImageView) this.adapter.list
				.getListView().findViewWithTag(path + "video");
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (thumbLayout != null) {
			thumbLayout.setBackgroundResource(R.drawable.icon_bg36);
		}
		if (thumbLayout != null) {
			if (this.adapter.imageLoader.isVideoMode()) {
				videoOverlay.setImageResource(R.drawable.play_img);
			} else {
				videoOverlay.setImageResource(R.drawable.transparent);
			}
		}
		// Every arrival also calls notifyDataSetChanged, so the list rebinds its visible rows.
		this.adapter.refresh();
	}

}
