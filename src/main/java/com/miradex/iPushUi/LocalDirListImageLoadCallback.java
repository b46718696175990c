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
	public final void onImageLoaded(Bitmap bitmap, String string) {
		// Views are found by the tags set in getView. A row that now holds a different path will
		// not match, so the lookup stays null.
		ImageView imageView = (ImageView) this.adapter.list
				.getListView().findViewWithTag(string);
		RelativeLayout relativeLayout = (RelativeLayout) this.adapter.list
				.getListView().findViewWithTag(
						new StringBuilder(String.valueOf(string)).append("bg")
								.toString());
		ImageView imageView2 = (ImageView) this.adapter.list
				.getListView().findViewWithTag(
						new StringBuilder(String.valueOf(string)).append("video")
								.toString());
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (relativeLayout != null) {
			relativeLayout.setBackgroundResource(R.drawable.icon_bg36);
		}
		if (relativeLayout != null) {
			// The overlay follows the loader's mode: mode 2 gets its own image, and any other mode
			// gets the blank one.
			if (this.adapter.imageLoader.isMode2()) {
				int resource = R.drawable.play_img;
				imageView2.setImageResource(resource);
			} else {
				int resource = R.drawable.transparent;
				imageView2.setImageResource(resource);
			}
		}
		// The whole list is then redrawn through notifyDataSetChanged.
		this.adapter.refresh();
	}

}
